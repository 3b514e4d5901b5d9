// Stand-in for the mediation ad SDK's interstitial (com.xiaomi.ad.mediation.interstitialad).
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {

    public void onDestroy() {
    }
}
