// Stand-in for the ad SDK's per-placement ad type switch (outside code): on unless the config sets
// the key to 0 for the placement.
package com.qq.e.comm.plugin.adcheck;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;

public class AdTypeUtil {
    public static boolean isEnabled(String key, Context context, String posId) {
        return context != null && SdkContext.getInstance().getConfig().getInt(key, posId, 1) == 1;
    }
}
