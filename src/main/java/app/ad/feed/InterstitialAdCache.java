package app.ad.feed;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import app.core.ad.common.AdInfo;

public class InterstitialAdCache {

    public SparseArray<MMInterstitialAd> ads = new SparseArray();

    public void destroy(AdInfo adInfo) {
        try {
            int i = adInfo.getIndex();
            MMInterstitialAd mMInterstitialAd = ads.get(i);
            ads.remove(i);
            mMInterstitialAd.onDestroy();
        } catch (Exception e) {

        }
    }

    public boolean isAvailable(String... args) {
        return true;
    }
}
