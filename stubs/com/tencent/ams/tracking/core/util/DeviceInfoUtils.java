// Stand-in for the ad-tracking SDK's device facts (outside code, Tencent AMS tracking): the facts a
// tracking URL may carry, and an item's own parameters.
package com.tencent.ams.tracking.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoUtils {
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("os", "android");
        info.put("osv", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("pkg", context.getPackageName());
        info.put("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return info;
    }

    public static Map<String, String> getAdParams(Context context, String name, Map<String, String> extras) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        params.put("name", name);
        return params;
    }
}
