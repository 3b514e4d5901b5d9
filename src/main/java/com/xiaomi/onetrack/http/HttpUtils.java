/*
 * Sends HTTP requests through HttpURLConnection with fixed timeouts and returns the response body
 * as a string, or null when the exchange fails. The byte-array post writes a raw body plus headers
 * built from ConfigManager, the clock, NetworkUtils and AppContext. The map-based get and post
 * overloads go through request. request builds a URL-encoded query with buildQuery, optionally
 * signed by sign, and puts it in the URL or the body according to the method name.
 * checkUrlAvailable probes a URL on its own, following redirects by hand.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.DigestUtils;
import com.xiaomi.onetrack.core.ConfigManager;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Milliseconds. Every connection opened in this class sets both, and a timeout surfaces as an
     * IOException handled by that method's catch.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 3);

    /**
     * After this many followed redirects, checkUrlAvailable stops and reports the URL as
     * available.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String STRING_180 = Base64DecryptUtils.decrypt(new byte[]{}, 180);

    private static final String STRING_69 = Base64DecryptUtils.decrypt(new byte[]{}, 69);

    private static final String STRING_20 = HexDecryptUtils.decrypt(new byte[]{}, 20);
    private static final String STRING_53 = HexDecryptUtils.decrypt(new byte[]{}, 53);
    private static final String STRING_106 = HexDecryptUtils.decrypt(new byte[]{}, 106);
    private static final String STRING_33 = Base64DecryptUtils.decrypt(new byte[]{}, 33);
    public static final String STRING_101 = Base64DecryptUtils.decrypt(new byte[]{}, 101);
    public static final String STRING_66 = HexDecryptUtils.decrypt(new byte[]{}, 66);
    public static final String STRING_236 = Base64DecryptUtils.decrypt(new byte[]{}, 236);
    public static final String STRING_173 = HexDecryptUtils.decrypt(new byte[]{}, 173);
    public static final String STRING_227 = Base64DecryptUtils.decrypt(new byte[]{}, 227);

    private HttpUtils() {
    }

    /**
     * content must be non-null: its length is logged before the try, so a null array throws
     * NullPointerException instead of returning null.
     */
    public static String post(String url, byte[] content) throws IOException {
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110) + url + HexDecryptUtils.decrypt(new byte[]{}, 112) + content.length);
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 92));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 172));
            // getTokens() must return at least two entries; index 1 is the value sent.
            String token = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 15), token);
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 24), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 50), NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 72), AppContext.getClientInfo());

            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 181));
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 2) + token);

            os = connection.getOutputStream();
            os.write(content, 0, content.length);
            os.flush();
            // For statuses of 400 and above getInputStream throws, so the call ends in the catch
            // and returns null.
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] data = IOUtils.readFully(is);
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 235), url, responseCode));
            return new String(data, HexDecryptUtils.decrypt(new byte[]{}, 6));
        } catch (IOException e) {
            // Failures are logged and swallowed, so callers must check for null rather than expect
            // the declared IOException.
            Logger2.error(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 144), url, e.getMessage()));
            return null;
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            IOUtils.disconnect(connection);
        }
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }


    public static String post(String url, Map<String, String> params, boolean withSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 27), url, params, withSign);
    }

    // Follows up to MAX_REDIRECTS redirects by hand; a 5xx answer means unavailable.
    public static boolean checkUrlAvailable(String httpsUrl) {
        // An empty or null URL counts as available without any network access.
        if (TextUtils.isEmpty(httpsUrl)) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 237));
            return true;
        }
        HttpURLConnection con = null;

        // status starts at 0, so the first pass skips the redirect step and requests httpsUrl
        // itself.
        int status = 0;
        int redirectCount = 0;
        String currentUrl = httpsUrl;

        try {
            while (true) {
                // With consecutive 3xx answers, redirectCount reaches 3 as the fourth request goes
                // out; if that one is also 3xx, the next pass returns true here.
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    return true;
                }
                if (status / 100 == 3) {
                    redirectCount++;
                    // The target comes from a header of the previous connection; if that header is
                    // absent, building the URL throws and the generic catch leads to false.
                    currentUrl = con.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 234));
                    Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 75) + currentUrl);
                }
                con = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Disabling automatic following lets each 3xx reach this loop and count toward
                // MAX_REDIRECTS.
                con.setInstanceFollowRedirects(false);
                con.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 155));
                con.setConnectTimeout(CONNECT_TIMEOUT);
                con.setReadTimeout(READ_TIMEOUT);
                status = con.getResponseCode();

                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 185) + currentUrl + HexDecryptUtils.decrypt(new byte[]{}, 101) + status);

                // 2xx, 4xx and other codes outside 3xx and 5xx mean available, 5xx means
                // unavailable, and 3xx loops. Example: 404 gives true, 503 gives false, 301 starts
                // another hop.
                if (status / 100 != 5
                        && status / 100 != 3) {
                    return true;
                }
                if (status / 100 != 3) {
                    return false;
                }
            }

        } catch (ProtocolException e) {
            // Only a ProtocolException whose message holds a decoded text counts as available;
            // others fall through to the final false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 218));
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 243) + e.getMessage());
        } finally {
            try {
                // Errors from disconnect are ignored so they cannot change the result.
                IOUtils.disconnect(con);
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean withSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 11), url, params, withSign);
    }

    /**
     * Any exception, including a bad URL or an unsupported charset, is logged and gives null.
     */
    private static String request(String method, String url, Map<String, String> params, boolean withSign) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            // A null map gives a null query, which disables both the URL suffix and the body. An
            // empty map with withSign yields just the signature pair.
            String query = params == null ? null : buildQuery(params, withSign);
            String requestUrl = url;
            if (HexDecryptUtils.decrypt(new byte[]{}, 220).equals(method)
                    && query != null) {
                requestUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 238) + query;
            }
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            byte[] content = null;
            // If no branch applies, including when the body branch is skipped for a null query,
            // setRequestMethod is never called and HttpURLConnection keeps its default method.
            if (HexDecryptUtils.decrypt(new byte[]{}, 163).equals(method)) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 88));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(method)
                    && query != null) {
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 146));
                conn.setDoOutput(true);

                // The body is the encoded query string itself.
                content = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 167));
                os = conn.getOutputStream();
                os.write(content, 0, content.length);
                os.flush();
            }

            int status = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] data = IOUtils.readFully(is);
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 162), url, status));
            return new String(data, Base64DecryptUtils.decrypt(new byte[]{}, 117));
        } catch (Exception e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 84), e);

            return null;
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            IOUtils.disconnect(conn);
        }
    }

    /**
     * Pairs follow the map's own iteration order, unlike sign, which sorts keys, so query order
     * depends on the Map implementation. Null or empty keys are skipped, and null values are
     * replaced by a decoded placeholder.
     */
    private static String buildQuery(Map<String, String> params, boolean withSign) {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // Writing the separator before every pair but the first keeps skipped keys from
                // leaving a stray separator.
                if (query.length() > 0) {
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 147));
                }
                query.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 129)));
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 12));
                query.append(URLEncoder.encode(entry.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 191) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 233)));
            }

            // The signature covers the raw params map, not the encoded query, and its pair is
            // appended last.
            if (withSign) {
                String sign = sign(params);
                if (query.length() > 0) {
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                }
                query.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 14)));
                query.append(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                query.append(URLEncoder.encode(sign, HexDecryptUtils.decrypt(new byte[]{}, 82)));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset stops the loop at that entry, and the partial query built so
            // far is still returned.
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 231));
        }

        return query.toString();
    }

    // Hashes the key/value pairs in sorted key order followed by a fixed suffix.
    public static String sign(Map<String, String> params) {
        StringBuilder plain = new StringBuilder();
        // A null map still yields a digest of the suffix alone.
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String k : keys) {
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                // Keys and values are joined with no separator, and a null value is appended as
                // the text null. Example: {b=2, a=1} gives a1b2 before the suffix, whatever the
                // map order.
                plain.append(k).append(params.get(k));
            }
        }
        plain.append(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        return DigestUtils.digestHex(plain.toString());
    }
}
