/*
 * Native banner card that maps BaseAdView's hooks onto its own abstract methods. bannerView calls
 * inflateLayout, fillParent calls layoutFullWidth, getViewType calls getAdLabel, and the close
 * hook adView calls close.
 */
package ads.nativead.view.container.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import ads.nativead.common.support.image.loader.ImageLoadListener;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.model.AdResources;
import app.common.util.core.helper.AdImageLoader;

/**
 * Base of the native banner card (banner.AdSource): inflateLayout() sets it up, bindData() binds the
 * ad, layoutFullWidth() lays it out, close() closes it.
 */
public abstract class App extends BaseAdView {

    public App(Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    public abstract void inflateLayout();

    public abstract void setDownloadListener(TextView downLoadTxt);

    public abstract String getAdLabel();

    public abstract boolean layoutFullWidth();

    @Override
    public void bannerView() {
        inflateLayout();
    }

    /**
     * This two-argument overload is where the base binding runs; it is separate from BaseAdView's
     * no-argument bindData. A subclass that overrides it without calling super skips the base
     * binding: clickable views, texts, and media or image.
     */
    public void bindData(AdResources adResources, String currentType) {
        super.bindAd(adResources, currentType);
    }

    /**
     * bindAd is routed through bindData, so a subclass can customise the binding by overriding
     * either method.
     */
    @Override
    public void bindAd(AdResources adResources, String reportTag) {
        bindData(adResources, reportTag);
    }

    /**
     * When this returns true, BaseAdView.adInfo2 leaves the card's own layout params alone. When
     * it returns false, the card gets full width, wrap-content height and bottom gravity.
     */
    @Override
    public boolean fillParent() {
        return layoutFullWidth();
    }

    /**
     * The label becomes the tag that adInfo2 passes to the binding and to AdResources.bindView.
     */
    @Override
    public String getViewType() {
        return getAdLabel();
    }

    @Override
    public void adView() {
        close();
    }

    /**
     * Runs BaseAdView's close, which releases the data and then detaches the view from any
     * ViewGroup parent.
     */
    public void close() {
        super.adView();
    }

    public void loadImage(String url, final ImageLoadListener listener) {
        // The load uses the view's context. A failure reaches onLoadFailed with the key and
        // message, and a bitmap reaches onLoadSuccess.
        AdImageLoader.getInstance().loadAsync(getContext(), url, new AdImageLoader.Listener() {
            @Override
            public void notifyFailure(String key, String msg) {
                listener.onLoadFailed(key, msg);
            }

            @Override
            public void notifyBitmap(String key, Bitmap bitmap) {
                listener.onLoadSuccess(key, bitmap);
            }
        });
    }
}
