package app.ad.feed;

import ads.nativead.view.natives.NativeAd;

/**
 * The feed ad's exposure listener: the show report of the ad layer.
 */
public class FeedAdExposureListener implements Runnable {
    public final FeedAdLoadListener loadListener;
    public final NativeAd ad;

    public FeedAdExposureListener(FeedAdLoadListener loadListener, NativeAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.loadListener.adInfo.reportShow();
    }
}
