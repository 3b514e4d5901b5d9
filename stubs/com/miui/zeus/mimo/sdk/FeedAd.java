// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.FeedAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class FeedAd {
    public interface FeedInteractionListener {
        void onAdShow();
        void onAdClick();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();
        void onAdResourceCached();
        void onAdLoadFailed(int code, String msg);
    }
}
