// Stand-in for the ad-tracking SDK's URL helper (outside code, Tencent AMS tracking): host, split a
// URL into its base ("url") and the named parameters, drop named parameters, encode and sign.
package com.tencent.ams.tracking.core.util;

import android.content.Context;
import android.net.Uri;

import com.tencent.ams.tracking.core.model.AdItem;
import com.tencent.ams.tracking.core.model.AdParam;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUrlUtils {
    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    public static Map<String, String> splitUrl(String url, List<String> names, String prefix, String postfix, String sep) {
        Map<String, String> parts = new HashMap<>();
        for (String name : names) {
            String value = valueOf(url, name, prefix, postfix);
            if (value != null) {
                parts.put(name, value);
            }
        }
        parts.put("url", filterUrl(url, names, prefix, postfix) + sep);
        return parts;
    }

    public static String filterUrl(String url, List<String> names, String prefix, String postfix) {
        for (String name : names) {
            String value = valueOf(url, name, prefix, postfix);
            if (value != null) {
                url = url.replace(prefix + name + postfix + value, "");
            }
        }
        return url;
    }

    private static String valueOf(String url, String name, String prefix, String postfix) {
        String mark = prefix + name + postfix;
        int start = url.indexOf(mark);
        if (start < 0) {
            return null;
        }
        start += mark.length();
        int end = url.indexOf(prefix, start);
        return url.substring(start, end < 0 ? url.length() : end);
    }

    public static String formatValue(String value, AdParam param, AdItem item) {
        return value == null ? "" : encode(value);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String sign(Context context, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((context.getPackageName() + text).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
