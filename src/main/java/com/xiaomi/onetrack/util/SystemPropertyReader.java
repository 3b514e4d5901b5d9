/*
 * Reads a system property through DeviceUtil and falls back to the default when the value is null
 * or empty.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

public class SystemPropertyReader {

    public static String get(String key, String defaultValue) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
