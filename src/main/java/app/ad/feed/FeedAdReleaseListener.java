package app.ad.feed;

/**
 * The feed ad's release listener: its data is released when its view closes, and the loader drops it.
 */
public class FeedAdReleaseListener implements Runnable {
    public final FeedAdLoadListener loadListener;

    public FeedAdReleaseListener(FeedAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        this.loadListener.request.destroyAd(this.loadListener.adInfo);
    }
}
