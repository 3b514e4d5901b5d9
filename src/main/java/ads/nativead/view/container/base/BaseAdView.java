package ads.nativead.view.container.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import ads.nativead.common.util.tracker.ViewRegistry;
import ads.nativead.core.view.ImageLoader;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.binder.ViewBinder;
import ads.nativead.view.model.AdInfo;
import ads.nativead.view.model.AdResources;
import app.common.util.core.helper.AdImageLoader;

/**
 * The show of a native ad view: its layout, the binding of the ad's data (clickable views, texts,
 * then its media view, its image or the image loaded from its first address), the placing through the
 * show callback, and the show report. The views set up their children in bannerView() (from the
 * constructor) and may lay themselves out in bindData() or fillParent().
 */
public abstract class BaseAdView extends CDKeyDialog {

    public ViewBinder bannerView;
    public AdResources adResources;

    public BaseAdView(Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    /** Lays the view out from the ad's settings; false keeps the default (full width, bottom). */
    public boolean bindData() {
        return false;
    }

    public boolean fillParent() {
        return bindData();
    }

    public String getViewType() {
        return getReportTag();
    }

    public String getReportTag() {
        return getClass().getSimpleName();
    }

    public void bindAd(AdResources adResources, String reportTag) {
        adView.animated(this, dispatchShowReport, getLayoutParams());
        if (bannerView != null) {
            bannerView.bindTexts(adView);
        }
        View mediaView = adView.notifyAdShown();
        Bitmap image = adView.getImageBitmap();
        if (mediaView != null) {
            setMediaViewParams(mediaView);
        } else if (image != null) {
            setImageViewParams(image);
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            startTime(getImageUrl(), new ImageLoader.Listeners.ImageListener() {
                @Override
                public void adView(String url, String description) {
                    // a picture that fails to load leaves the ad's area without one
                }

                @Override
                public void activity(String url, Bitmap bitmap) {
                    if (bitmap != null && adInfo2 != null) {
                        setImageViewParams(bitmap);
                    }
                }
            });
        }
    }

    /** The delay of the close button, from the ad's settings. */
    public int getContext(AdInfo adInfo) {
        String delay = adInfo.getConfigValue("closeDelay");
        return TextUtils.isEmpty(delay) ? 0 : Integer.parseInt(delay);
    }

    /** The ad's logo in the logo corner. */
    public void setGGLogo(LinearLayout logoLayout) {
        Bitmap logo = adView.getIconBitmap();
        if (logoLayout != null && logo != null) {
            ImageView logoView = new ImageView(getContext());
            logoView.setImageBitmap(logo);
            logoLayout.addView(logoView);
        }
    }

    public String getImageUrl() {
        List<String> urls = adView.getViewBinder();
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    public ImageView notifyAdShown(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        return notifyAdShown(context, bitmap);
    }

    public void startTime(String url, final ImageLoader.Listeners.ImageListener listener) {
        AdImageLoader.getInstance().loadAsync(getContext(), url, new AdImageLoader.Listener() {
            @Override
            public void notifyFailure(String key, String msg) {
                listener.adView(key, msg);
            }

            @Override
            public void notifyBitmap(String key, Bitmap bitmap) {
                listener.activity(key, bitmap);
            }
        });
    }

    @Override
    public void setAdResources(AdResources adResources) {
        this.adResources = adResources;
    }

    @Override
    public boolean getViewBinder() {
        return fillParent();
    }

    @Override
    public String bindView() {
        return getViewType();
    }

    @Override
    public void adInfo(AdResources adResources, String reportTag) {
        bindAd(adResources, reportTag);
    }

    @Override
    public void adInfo2(AdResources adResources) {
        setAdResources(adResources);
        if (!getViewBinder()) {
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        adInfo(adResources, bindView());
        adResources.bindView(this, bindView());
        dispatchShowReport(this);
    }

    @Override
    public void adView() {
        super.adView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void dispatchShowReport(NativeAdView nativeAdView) {
        ViewRegistry.register(this);
    }
}
