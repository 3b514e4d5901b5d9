// Stand-in for the device-identifier SDK (com.device): no such SDK runs here, so it gives no device
// ids (empty), the build's manufacturer as vendor, and its Base64 text codec.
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
}
