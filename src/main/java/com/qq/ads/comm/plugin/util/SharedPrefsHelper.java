/*
 * Gives static, typed read and write access to one private SharedPreferences file opened through
 * the SDK's context. Each write makes its own editor and calls apply. The new value is visible to
 * readers at once, while the disk write happens in the background.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class SharedPrefsHelper {
    public static SharedPreferences getPreferences() {
        return SdkContext.getInstance().getContext()
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 183), Context.MODE_PRIVATE);
    }

    /**
     * A new editor is made on every call, so changes made on it take effect only if the caller
     * applies or commits that same editor.
     */
    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static void putIntPref(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent; reading a key stored under another type throws
     * ClassCastException.
     */
    public static int getIntPref(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putLongPref(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static long getLongPref(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putStringPref(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static String getStringPref(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBooleanPref(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
