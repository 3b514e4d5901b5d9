/*
 * One shared settings object; adView is volatile, so a write on one thread is seen by reads on any
 * other.
 */
package adsdk.common.config.config;

/**
 * 广告 SDK 的全局设置；adView 为调试开关
 */
public class AdInfo2 {
    private static final AdInfo2 INSTANCE = new AdInfo2();
    public volatile boolean adView = false;

    public static AdInfo2 ads() {
        return INSTANCE;
    }
}
