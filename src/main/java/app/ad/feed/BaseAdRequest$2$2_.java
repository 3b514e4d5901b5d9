package app.ad.feed;

import ads.nativead.view.natives.NativeAd;

/**
 * The feed ad's click listener: the click goes to the game.
 */
public class BaseAdRequest$2$2_ implements Runnable {
    public final BaseAdRequest$2 this$1;
    public final NativeAd val$ad;

    public BaseAdRequest$2$2_(BaseAdRequest$2 this$1, NativeAd ad) {
        this.this$1 = this$1;
        this.val$ad = ad;
    }

    @Override
    public void run() {
        this.this$1.val$adInfo.markClicked();
    }
}
