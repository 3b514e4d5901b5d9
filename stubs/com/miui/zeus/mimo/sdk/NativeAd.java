// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.NativeAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class NativeAd {
    public interface NativeAdInteractionListener {
        void onAdShow();
        void onAdClick();
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(Object nativeAdData);
        void onAdLoadFailed(int code, String msg);
    }
}
