// Stand-in for the ad SDK's interstitial screen (com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew): not
// available. It keeps the ad that it is asked to show and tells the listener that the ad is shown;
// e() releases it.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIControllerNew {
    public BaseAdInfo adInfo;
    public InterstitialAd.InterstitialAdInteractionListener listener;

    public Bitmap frame;

    /** The video frame shown before the video plays. */
    public void a(Bitmap frame) {
        this.frame = frame;
    }

    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        this.adInfo = adInfo;
        this.listener = listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void e() {
        adInfo = null;
        listener = null;
    }
}
