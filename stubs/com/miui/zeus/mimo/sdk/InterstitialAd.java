// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.InterstitialAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class InterstitialAd {
    public interface InterstitialAdInteractionListener {
        void onAdShow();
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String msg);
    }
}
