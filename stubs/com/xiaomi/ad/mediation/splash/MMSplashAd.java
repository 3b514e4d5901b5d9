// Stand-in for the mediation ad SDK's splash ad (com.xiaomi.ad.mediation.splash): a blank full-screen ad
// over the activity (see BlankAd); a tap is a click, its close box skips it.
package com.xiaomi.ad.mediation.splash;

import android.app.Activity;

import com.xiaomi.ad.mediation.BlankAd;

public class MMSplashAd {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();
    }

    public void showAd(Activity activity, final SplashAdInteractionListener listener) {
        BlankAd.show(activity, null, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdSkip();
            }
        });
        listener.onAdShow();
    }
}
