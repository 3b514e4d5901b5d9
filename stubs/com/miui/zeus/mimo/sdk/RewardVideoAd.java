// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.RewardVideoAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class RewardVideoAd {
    public interface RewardVideoInteractionListener {
        void onAdPresent();
        void onAdClick();
        void onAdDismissed();
        void onAdFailed(String msg);
        void onVideoStart();
        void onVideoPause();
        void onVideoComplete();
        void onVideoSkip();
        void onPicAdEnd();
        void onReward();
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String msg);
    }
}
