/*
 * Network helpers used by the SDK: one reads the mobile network type, one follows HTTP redirects
 * by hand, and a few check connectivity and cellular service state. getMobileNetworkType calls
 * getServiceErrorCode for LTE connections. getServiceErrorCode uses getDefaultDataSubId and
 * isServiceUnavailable to replace the type with 10013 when the text of the service state contains
 * one of two markers. followRedirects limits the number of hops through a setting and reports both
 * when the limit is hit and when redirects succeed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {
    /**
     * Returns triggerCode unchanged unless the config check is enabled and the service state text
     * matches a marker, in which case it returns 10013; any failure along the way also yields
     * triggerCode.
     */
    public static int getServiceErrorCode(Context context, int triggerCode) {
        int resultCode = triggerCode;
        if (SdkContext.getInstance().getSdkConfig().isServiceStateCheckEnabled()) {
            try {
                ServiceState serviceState;
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                int defaultDataSubId = getDefaultDataSubId();
                // -1 means no default data subscription could be found (or the API level is below
                // N), so the plain per-device service state is used instead.
                if (defaultDataSubId != -1) {
                    // Query the service state of the default data subscription via reflection
                    String methodName = HexDecryptUtils.decrypt(new byte[]{}, 194);
                    try {
                        // The method, looked up by a decrypted name, takes the subscription id as
                        // an int; if it is absent or fails, serviceState becomes null and the
                        // plain getServiceState() call is used.
                        Method method = TelephonyManager.class.getDeclaredMethod(methodName, Integer.TYPE);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, new Object[]{Integer.valueOf(defaultDataSubId)});
                    } catch (Throwable e) {
                        e.printStackTrace();
                        serviceState = null;
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && isServiceUnavailable(serviceState.toString())) {
                    return 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    public static String getMobileNetworkType() {
        Context context = SdkContext.getInstance().getContext();
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 4))).getActiveNetworkInfo();
            // Only an active cellular connection yields a type; Wi-Fi, no connection, or any
            // exception returns null.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 149));
            int networkType = telephonyManager.getNetworkType();
            // When TelephonyManager reports UNKNOWN (0), the subtype of the active NetworkInfo is
            // used as the fallback source.
            if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                networkType = activeNetworkInfo.getSubtype();
            }
            // Example: LTE (13) on Android Q or later with the setting at its default of 1 returns
            // "13", or "10013" if the service state matches a marker; other types return their
            // number as a string.
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SdkContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 77), 1) == 1) {
                return String.valueOf(getServiceErrorCode(context, networkType));
            }
            return networkType + "";
        } catch (Exception e) {
            return null;
        }
    }

    public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
        if (httpURLConnection == null) {
            return null;
        }
        // Hop limit, 3 by default; a value of 0 makes the loop skip entirely and the method throw
        // without connecting.
        int maxRedirects = SdkContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 159), 3);
        int connectTimeout = httpURLConnection.getConnectTimeout();
        int readTimeout = httpURLConnection.getReadTimeout();
        // Timeouts and request headers are read from the original connection before any connect(),
        // because HttpURLConnection refuses to return request properties once connected, and they
        // are reapplied to each new hop.
        Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
        HttpURLConnection currentConnection = httpURLConnection;
        int i = 0;
        while (i < maxRedirects) {
            currentConnection.connect();
            int responseCode;
            try {
                responseCode = currentConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(responseCode)) {
                break;
            }
            String headerField = currentConnection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 43));
            currentConnection.disconnect();
            // The redirect target is resolved against the current URL, so a relative header value
            // works.
            HttpURLConnection nextConnection = (HttpURLConnection) new URL(currentConnection.getURL(), headerField).openConnection();
            nextConnection.setConnectTimeout(connectTimeout);
            nextConnection.setReadTimeout(readTimeout);
            // Headers with null or empty value lists are skipped; each remaining value is added,
            // which keeps repeated headers intact.
            if (requestProperties != null) {
                for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    if (value != null && !value.isEmpty()) {
                        for (String propertyValue : value) {
                            nextConnection.addRequestProperty(key, propertyValue);
                        }
                    }
                }
            }
            i++;
            currentConnection = nextConnection;
        }
        // Example: with the limit at 3, three consecutive redirects leave i at 3, which is
        // reported and thrown even though the third target was never requested.
        if (i == maxRedirects) {
            ReportManager.report(100322, null, Integer.valueOf(maxRedirects));
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 16) + maxRedirects + HexDecryptUtils.decrypt(new byte[]{}, 80) + currentConnection.getURL());
        }
        // A chain that ended in a non-redirect after at least one hop is reported with the hop
        // count plus the start and final URLs.
        if (i > 0) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), httpURLConnection.getURL().toString());
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), currentConnection.getURL().toString());
            ReportManager.report(100342, null, Integer.valueOf(i), reportParams);
        }
        // The returned connection is already connected and holds the final response.
        return currentConnection;
    }

    /**
     * Only 301, 302 and 303 count as redirects; 307 and 308 are returned to the caller as final
     * responses.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 161));
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Both isConnected() and an explicit CONNECTED state are required; any exception from
            // the system service yields false.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return false;
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isServiceUnavailable(String serviceState) {
        // Null or empty text is never treated as unavailable; otherwise either of two decrypted
        // markers found in the string is enough.
        return !TextUtils.isEmpty(serviceState) && (serviceState.contains(HexDecryptUtils.decrypt(new byte[]{}, 215)) || serviceState.contains(HexDecryptUtils.decrypt(new byte[]{}, 249)));
    }

    public static int getDefaultDataSubId() {
        // Below API N the subscription lookup does not exist, so -1 is returned and
        // getServiceErrorCode falls back to the device-wide service state.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }
}
