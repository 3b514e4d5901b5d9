/*
 * Keeps process-wide switches and timing for uploading cached records. checkDeviceInfo computes,
 * but does not store, whether both tokens from ConfigManager are non-empty and DeviceUtils reports
 * no restriction. setEnabled and isEnabled keep a separate flag under the class lock. isReady
 * reports network connectivity, and getUploadInterval picks a delay from ConfigManager2's interval
 * map.
 */
package com.xiaomi.onetrack.storage;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.ConfigManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;

public class ConfigManager4 {
    private volatile static boolean enabled = false;
    private volatile static boolean sendEnabled = true;
    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 229);


    /**
     * Any exception, such as a token array shorter than two, is logged and the method returns
     * false.
     */
    public static boolean checkDeviceInfo() {
        boolean enabled = false;
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            String appId = tokens[0];
            String region = tokens[1];
            boolean checkTokenValid = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(region);
            boolean isPhoneStateOk = DeviceUtils.isRestricted(tag);
            enabled = checkTokenValid && !isPhoneStateOk;
        } catch (Exception e) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 123);
            Logger2.log(tag, message, e);
        }
        return enabled;
    }


    public synchronized static boolean isEnabled() {
        return enabled;
    }

    public static boolean isReady() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * When debug logging is on, this returns 0 at once. Otherwise it looks up threshold+1 in the
     * interval map, so threshold 2 reads key 3. If the lookup throws, the 60000 default is kept
     * and logged.
     */
    public static int getUploadInterval(int threshold) {
        int interval = 60000;
        if (Logger2.debugEnabled) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 37);
            Logger2.log(tag, message);
            return 0;
        }
        try {
            interval = ConfigManager2.getIntervalMap().get(threshold + 1);
        } catch (Exception e) {
        }

        String message = HexDecryptUtils.decrypt(new byte[]{}, 89);
        Logger2.log(tag, message + interval);
        return interval;
    }

    public synchronized static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
