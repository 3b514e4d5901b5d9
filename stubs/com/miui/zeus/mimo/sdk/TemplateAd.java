// Stand-in for the ad SDK's public class com.miui.zeus.mimo.sdk.TemplateAd (not available): only the listener
// interfaces through which the project's ad code reports to the SDK's caller.
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdClick();
        void onAdDismissed();
        void onAdRenderFailed(int code, String msg);
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();
        void onAdLoadFailed(int code, String msg);
    }
}
