/*
 * Routes lifecycle calls for an AdInfo2 to other handlers. attach, load and show go through the
 * SplashAdManager singleton, with show calling its logEvent. finish closes the ad, and destroy
 * releases it and removes its id from the interstitial ad cache, doing nothing for a null ad.
 * isAvailable returns true for any arguments.
 */
package app.ad.feed;

import ads.nativead.view.util.AdCallback;
import ads.nativead.view.util.AdInfo2;
import app.core.ad.common.MIInterstitialAdCache;

public class DecodingException {

    public void attach(AdInfo2 adInfo) {
        SplashAdManager.getInstance().attach(adInfo);
    }

    public void finish(AdInfo2 adInfo) {
        adInfo.close();
    }

    public boolean isAvailable(String... args) {
        return true;
    }

    public void destroy(AdInfo2 adInfo) {
        if (adInfo != null) {
            adInfo.release();
            MIInterstitialAdCache.getInstance().remove(adInfo.getId());
        }
    }

    public void load(AdInfo2 adInfo) {
        SplashAdManager.getInstance().load(adInfo);
    }

    public void show(AdInfo2 adInfo, AdCallback adListener) {
        SplashAdManager.getInstance().logEvent(adInfo, adListener);
    }
}
