// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.SplashAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();
        void onAdClick();
        void onAdLoadFailed(int code, String msg);
        void onAdLoaded();
    }
}
