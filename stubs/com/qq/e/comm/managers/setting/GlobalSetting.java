// Stand-in for the ad SDK's global settings (outside code): extra user data and the privacy consent
// the host gives (none until it sets them).
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSetting {
    public static final Map<String, String> extraUserData = new ConcurrentHashMap<>();
    public static volatile boolean agreePrivacyStrategy;

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
