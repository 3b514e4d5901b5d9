package app.ad.feed;

import ads.nativead.view.natives.NativeAd;

/**
 * The feed ad's click listener: the click goes to the game.
 */
public class FeedAdClickListener implements Runnable {
    public final FeedAdLoadListener loadListener;
    public final NativeAd ad;

    public FeedAdClickListener(FeedAdLoadListener loadListener, NativeAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.loadListener.adInfo.markClicked();
    }
}
