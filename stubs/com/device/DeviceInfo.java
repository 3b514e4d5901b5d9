// Stand-in for the device-identifier SDK (com.device): no such SDK runs here, so it gives no device
// ids (empty), the build's manufacturer as vendor, its Base64 text codec and the clock.
package com.device;

import android.os.Build;
import android.util.Base64;

public class DeviceInfo {

    public static String getCurrentId() { return ""; }

    public static String getLegacyId() { return ""; }

    public static String getBaseId() { return ""; }

    public static String getPrimaryId() { return ""; }

    public static String getSecondaryId() { return ""; }

    public static String getVendor() { return Build.MANUFACTURER; }

    public static String getVendorId(String defaultValue) { return defaultValue; }

    public static String getPlatformId() { return ""; }

    public static String getPid() { return ""; }

    public static String getExtraId() { return ""; }

    public static String getFallbackId() { return ""; }

    public static byte[] startTime(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String notifyAdShown(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Facts for the analytics calls: no ids, account or channel; the session id is one per process.
    public static final String SESSION_ID = java.util.UUID.randomUUID().toString();

    public static String getDeviceId() { return ""; }

    public static String getAndroidId() { return ""; }

    public static String getImei() { return ""; }

    public static String getAdvertisingId() { return ""; }

    public static String getAccountId() { return ""; }

    public static String getChannel() { return ""; }

    public static String getChannelName() { return ""; }

    public static String getVersionName() { return ""; }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    public static String getSessionId() { return SESSION_ID; }

    public static long getRamSize() { return Runtime.getRuntime().maxMemory(); }

    public static int getCpuCount() { return Runtime.getRuntime().availableProcessors(); }

    public static int getBatteryLevel() { return -1; }

    public static long currentTime() { return System.currentTimeMillis(); }
}
