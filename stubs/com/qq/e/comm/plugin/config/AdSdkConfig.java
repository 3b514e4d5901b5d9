// Stand-in for the ad SDK's build config (outside code): no switch set, so each takes its default;
// its info is the stand-in SDK's version.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

public class AdSdkConfig {
    public static boolean isEnabled(boolean defValue) {
        return defValue;
    }

    public static String getInfo() {
        return String.valueOf(SdkContext.SDK_VERSION);
    }
}
