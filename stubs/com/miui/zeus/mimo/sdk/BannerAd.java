// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.BannerAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class BannerAd {
    public interface BannerInteractionListener {
        void onAdShow();
        void onAdDismiss();
        void onAdClick();
        void onRenderFail(int code, String msg);
        void onRenderSuccess();
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();
        void onAdLoadFailed(int code, String msg);
    }
}
