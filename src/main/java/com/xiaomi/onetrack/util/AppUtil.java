/*
 * Reads and writes the SDK's values in one private SharedPreferences file, which is opened through
 * AppContext's context on each call. Every setter uses apply(), which updates the in-memory values
 * at once and writes to disk in the background. String getters return an empty string when a key
 * is absent, and long getters return 0. getDeviceId creates a random UUID on its first read and
 * keeps it.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event3.AppContext;

import java.util.UUID;

/**
 * SDK 的本地存储（SharedPreferences）
 */
public class AppUtil {
    private static final String PREF_NAME = "track_sdk_prefs";
    private static final String KEY_STORED_CONFIG = "stored_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    private static final String KEY_CONFIG_JSON = "config_json";
    private static final String KEY_RESPONSE_VALUE = "response_value";
    private static final String KEY_NEXT_FETCH_TIME = "next_fetch_time";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";

    /**
     * Needs AppContext to hold a context, since every accessor calls getSharedPreferences on it.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getStoredConfig() {
        return prefs().getString(KEY_STORED_CONFIG, "");
    }

    public static void setStoredConfig(String value) {
        prefs().edit().putString(KEY_STORED_CONFIG, value).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_UPDATE_TIME, time).apply();
    }

    public static String getConfigJson() {
        return prefs().getString(KEY_CONFIG_JSON, "");
    }

    public static void saveConfigJson(String json) {
        prefs().edit().putString(KEY_CONFIG_JSON, json).apply();
    }

    public static void saveResponseValue(String value) {
        prefs().edit().putString(KEY_RESPONSE_VALUE, value).apply();
    }

    public static long getNextFetchTime() {
        // Returns 0 when no time has been stored yet.
        return prefs().getLong(KEY_NEXT_FETCH_TIME, 0L);
    }

    public static void setNextFetchTime(long time) {
        prefs().edit().putLong(KEY_NEXT_FETCH_TIME, time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong(KEY_LAST_EVENT_TIME, time).apply();
    }

    /**
     * 首次读取时生成并保存的设备随机标识
     */
    public static synchronized String getDeviceId() {
        // synchronized on the class stops two first calls from each creating and storing a
        // different UUID, and apply() updates the in-memory value at once so the next read sees
        // it.
        String id = prefs().getString(KEY_DEVICE_ID, "");
        // A stored empty string and a missing key are both treated as absent.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static String getVersionName() {
        return AppContext.getAppVersion();
    }
}
