/*
 * Holds interstitial ads keyed by ad id in a SparseArray. destroy removes the entry for an
 * AdInfo2's id and destroys that ad, and isAvailable always returns true.
 */
package app.ad.feed;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ads.nativead.view.util.AdInfo2;

public class InterstitialAdCache {

    public SparseArray<MMInterstitialAd> ads = new SparseArray();

    /**
     * Any exception is swallowed, such as one from a null adInfo or from no ad being stored for
     * the id. The entry is removed before onDestroy runs.
     */
    public void destroy(AdInfo2 adInfo) {
        try {
            int i = adInfo.getId();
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
