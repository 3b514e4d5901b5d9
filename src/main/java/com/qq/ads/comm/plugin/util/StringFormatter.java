/*
 * Rewrites a URL's query so that one parameter holds exactly one given value.
 */
package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

public class StringFormatter extends StringUtil {
    // Sets the value of a query parameter, adding it when missing
    public static String setParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is cleared and rebuilt from the parsed names, in their order of first
        // appearance; the fragment is kept.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean set = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                // Only the first occurrence is replaced, so "?a=1&k=2&k=3&b=4" with k=9 becomes
                // "?a=1&k=9&b=4".
                if (!set) {
                    builder.appendQueryParameter(key, value);
                    set = true;
                }
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        // A key not found in the query is appended at the end.
        if (!set) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
