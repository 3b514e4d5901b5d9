/*
 * Reads the "oaid" key from Settings.Global; any exception, such as one from a null context, gives
 * an empty string, while a missing key gives null.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * 从系统设置读取 OAID
 */
public class SettingsOaidHelper {
    private static final String KEY_OAID = "oaid";

    public String getOaid(Context context) {
        try {
            return Settings.Global.getString(context.getContentResolver(), KEY_OAID);
        } catch (Exception e) {
            return "";
        }
    }
}
