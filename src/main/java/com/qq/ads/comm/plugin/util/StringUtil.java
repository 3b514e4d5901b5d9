/*
 * Small string helpers: query appending, three-part joining and a two-pattern match.
 */
package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

public class StringUtil {
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
    }

    public static String concat(String a, String b, String c) {
        // Null parts are joined as the text "null".
        return a + b + c;
    }

    public static boolean matches(String text, String regex, String otherRegex) {
        // Each pattern must match the whole text; null text never matches.
        return text != null && (text.matches(regex) || text.matches(otherRegex));
    }
}
