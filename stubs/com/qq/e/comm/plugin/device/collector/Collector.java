// Stand-in for the ad SDK's device id collector (outside code).
package com.qq.e.comm.plugin.device.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.e.comm.plugin.device.DeviceInfo;

public class Collector {
    private final DeviceInfo id;

    public Collector(DeviceInfo id) {
        this.id = id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getValue(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if (id == DeviceInfo.IMEI) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm == null ? null : tm.getImei();
            }
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            return null;
        }
    }
}
