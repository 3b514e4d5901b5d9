/*
 * Base native card that maps BaseAdView's hooks onto its own methods. getViewType calls
 * getTemplateType, and the close hook adView calls release, which runs BaseAdView's close: release
 * the data, then detach from the parent.
 */
package ads.nativead.view.container.base;

import android.content.Context;
import android.graphics.Bitmap;

import ads.nativead.core.util.image.loader.ImageLoadListener;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.AdViewBinder;
import app.common.util.core.helper.AdImageLoader;

/**
 * Base of the native card (banner.SdkBridge): getTemplateType() names it, release() closes it.
 */
public abstract class BaseAdContainer extends BaseAdView {

    /**
     * BaseAdView.bindAd reads the inherited bannerView field for text binding, not this one.
     */
    public AdViewBinder.Builder viewBinder;

    public BaseAdContainer(Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    public abstract String getTemplateType();

    public abstract boolean canRecycle();

    @Override
    public String getViewType() {
        return getTemplateType();
    }

    /**
     * While adInfo2 is null, closing does nothing: the data is not released and the view stays
     * attached.
     */
    @Override
    public void adView() {
        // a card that has closed already has released its ad
        if (adInfo2 != null) {
            release();
        }
    }

    public void release() {
        super.adView();
    }

    /**
     * This listener reports a failure through onLoadSuccess(url, message) and a bitmap through
     * onBitmapLoaded, matching the contract that ImageLoadListener documents.
     */
    public void loadImage(String url, final ImageLoadListener listener) {
        AdImageLoader.getInstance().loadAsync(getContext(), url, new AdImageLoader.Listener() {
            @Override
            public void notifyFailure(String key, String msg) {
                listener.onLoadSuccess(key, msg);
            }

            @Override
            public void notifyBitmap(String key, Bitmap bitmap) {
                listener.onBitmapLoaded(key, bitmap);
            }
        });
    }
}
