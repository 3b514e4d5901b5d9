// Stand-in for the mediation ad SDK's splash loader (com.xiaomi.ad.mediation.splash): fills with a blank
// splash ad, see BlankAd.
package com.xiaomi.ad.mediation.splash;

import android.content.Context;

import com.xiaomi.ad.mediation.BlankAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdListener {
        void onSplashAdLoadError(MMAdError error);

        void onSplashAdLoaded(MMSplashAd ad);
    }

    private final String placementId;

    public MMAdSplash(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, final SplashAdListener listener) {
        final MMAdError error = BlankAd.fill(placementId);
        BlankAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onSplashAdLoadError(error);
                } else {
                    listener.onSplashAdLoaded(new MMSplashAd());
                }
            }
        });
    }
}
