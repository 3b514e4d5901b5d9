package com.mi.ads.sdk.core.util;

/**
 * The ad SDK's debug switch.
 */
public class DataV3Listener {

    public static volatile boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
