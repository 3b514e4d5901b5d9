package app.ad.feed;

/**
 * The feed ad's release listener: its data is released when its view closes, and the loader drops it.
 */
public class BaseAdRequest$2$1_ implements Runnable {
    public final BaseAdRequest$2 this$1;

    public BaseAdRequest$2$1_(BaseAdRequest$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.destroyAd(this.this$1.val$adInfo);
    }
}
