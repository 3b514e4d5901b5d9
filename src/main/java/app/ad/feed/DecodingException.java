package app.ad.feed;

import app.core.ad.common.AdInfo;
import app.core.ad.common.AdListener;
import app.core.ad.common.MIInterstitialAdCache;

public class DecodingException {

    public void attach(AdInfo adInfo) {
        SplashAdManager.getInstance().attach(adInfo);
    }

    public void finish(AdInfo adInfo) {
        adInfo.finish();
    }

    public boolean isAvailable(String... args) {
        return true;
    }

    public void destroy(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.release();
            MIInterstitialAdCache.getInstance().remove(adInfo.getId());
        }
    }

    public void load(AdInfo adInfo) {
        SplashAdManager.getInstance().load(adInfo);
    }

    public void show(AdInfo adInfo, AdListener adListener) {
        SplashAdManager.getInstance().logEvent(adInfo, adListener);
    }
}
