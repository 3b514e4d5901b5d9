// Stand-in for the ad SDK's interstitial screen for template ads (com.miui.zeus.mimo.sdk.ad.interstitial.
// InterstitialUIControllerNew): not available. As InterstitialUIController, with the video frame to show.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap frame;

    /** The video frame shown before the video plays. */
    public void a(Bitmap frame) {
        this.frame = frame;
    }
}
