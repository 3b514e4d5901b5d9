/*
 * Places each device in or out of a sampled group using a config percentage, and records the
 * outcome in private shared preferences. A double-checked singleton provides one shared instance.
 * sample either saves a device id or removes a stored entry, depending on the device's hash
 * bucket.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class ExperimentSampler {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ExperimentSampler instance;

    private void clearSessionId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 209), Context.MODE_PRIVATE).edit();
        editor.remove(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        editor.apply();
    }

    public static ExperimentSampler getInstance() {
        if (instance == null) {
            synchronized (ExperimentSampler.class) {
                if (instance == null) {
                    instance = new ExperimentSampler();
                }
            }
        }
        return instance;
    }

    private void saveSessionId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 13), Context.MODE_PRIVATE).edit();
        // The saved id comes from DeviceInfo, not from the argument passed to sample.
        String deviceId = DeviceInfo.getDeviceId();
        editor.putString(HexDecryptUtils.decrypt(new byte[]{}, 246), deviceId);
        editor.apply();
    }

    public void sample(String deviceId) {
        try {
            int percent = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 51), 0);
            // The bucket is |hashCode % 100|, in 0..99, and the device is sampled when the bucket
            // is below percent; e.g. percent 30 keeps buckets 0 to 29. A percent of 0 (the
            // default) or an empty id always clears.
            if (TextUtils.isEmpty(deviceId) || Math.abs(deviceId.hashCode() % 100) >= percent) {
                clearSessionId();
            } else {
                saveSessionId();
            }
        } catch (Exception e) {
            // Any failure while reading config or writing preferences is only logged at debug
            // level.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 8) + e.getMessage(), new Object[0]);
        }
    }
}
