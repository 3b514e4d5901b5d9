/*
 * Static helpers for URL query strings. joinEncoded turns parameter objects into one URL-encoded
 * string, and hasAnyParam tests a URL's query for given keys. replaceParam rewrites one key's
 * value with a regular expression, and replaceAllParams applies it once per map entry. Literal
 * pieces, charset names and log tags are decrypted at runtime, and no state is kept between calls.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdk.lib.core.common.base.utils.Logger5;

public class AppContextHolder {

    /**
     * A null list yields an empty string, and entries with a null value are skipped. Any exception
     * while encoding, such as a null key, logs and returns null rather than a partial result.
     */
    public static String joinEncoded(List<ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder> params) {
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            for (ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder param : params) {
                try {
                    if (param.value() == null) {
                        continue;
                    }
                    sb.append(URLEncoder.encode(param.adView(), Base64DecryptUtils.decrypt(new byte[]{}, 217)))
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 240))
                            .append(URLEncoder.encode(param.value(), HexDecryptUtils.decrypt(new byte[]{}, 6)))
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 92));
                } catch (Exception e) {
                    Logger5.error(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                            HexDecryptUtils.decrypt(new byte[]{}, 36) + e.toString());
                    Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 100),
                            Base64DecryptUtils.decrypt(new byte[]{}, 18) + param.toString());
                    return null;
                }
            }
        }
        // Drops the buffer's final character, which is the last character appended after the last
        // value. An empty buffer is left alone.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns false for an empty URL, a null or empty key list, an unparsable URL or one without
     * query parameters. Otherwise it returns true at the first exact key match.
     */
    public static boolean hasAnyParam(String url, List<String> paramKeys) {
        if (TextUtils.isEmpty(url) || paramKeys == null || paramKeys.isEmpty()) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception ignore) {
        }
        if (uri == null) {
            return false;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String key: paramKeys) {
                if (queryParameterNames.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String replaceParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String trimmedUrl = url.trim();
            String trimmedKey = key.trim();
            if (!TextUtils.isEmpty(trimmedUrl) && !TextUtils.isEmpty(trimmedKey)) {
                // The trimmed key is placed into a regular expression, so regex characters in it
                // keep their meaning. replaceAll also reads the replacement text, where '$' and
                // '\' in value are special. A rewrite returns the trimmed URL, while empty input
                // returns url untouched.
                String pattern = Base64DecryptUtils.decrypt(new byte[]{}, 45) + trimmedKey + HexDecryptUtils.decrypt(new byte[]{}, 182);
                value = trimmedUrl.replaceAll(pattern, trimmedKey + Base64DecryptUtils.decrypt(new byte[]{}, 121) + value);
                return value;
            } else {
                return url;
            }
        } else {
            return url;
        }
    }

    public static String replaceAllParams(String url, Map<String, String> params) {
        if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            // Entries apply in map iteration order, each on the previous result, so a later key
            // can match text an earlier replacement wrote.
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry != null) {
                    url = replaceParam(url, entry.getKey(), entry.getValue());
                }
            }

            return url;
        } else {
            return url;
        }
    }
}
