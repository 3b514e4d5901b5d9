package app.sdk.ad.nativead.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.view.container.AdCallback;
import ads.nativead.view.model.AdInfo;
import ads.nativead.view.model.AdResources;
import app.common.util.core.helper.AdImageLoader;
import app.sdk.ad.nativead.binder.ViewBinder;
import app.sdk.common.util.image.ImageLoader;

/**
 * Base of the native ad container (app.sdk.ad.nativead.container.EmptyMarker): the ad's native data
 * (adView) and its ad (adInfo2), taken from the source view when there is one; bindView() lays the view
 * out, show() places it through the show callback, release() closes it and reports.
 */
public abstract class BaseEmptyMarker extends FrameLayout {

    public AdCallback adView;
    public AdInfo adInfo2;
    public ViewBinder bannerView;
    public List<View> dispatchShowReport = new ArrayList<>();
    public boolean isShown;
    public AnimatorSet animatorSet;

    public BaseEmptyMarker(Context context, BaseEmptyMarker source) {
        super(context);
        if (source != null) {
            adView = source.adView;
            adInfo2 = source.adInfo2;
        }
    }

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View videoView);

    public abstract void bindView();

    public abstract String getPlaceName();

    /** Sets the height per style; true when the layout has texts and the ad's image or media to bind. */
    public abstract boolean updateLines();

    public abstract void show(AdResources adCallback);

    /** Binds the ad's media view or else its image, then shows the view. */
    public void showAd(AdResources adCallback) {
        View mediaView = adView.notifyAdShown();
        Bitmap image = adView.getImageBitmap();
        if (mediaView != null) {
            setMediaViewParams(mediaView);
        } else if (image != null) {
            setImageViewParams(image);
        }
        isShown = true;
        notifyAdShown(bannerView.getRoot());
        onShow(adCallback, getPlaceName());
    }

    /** The clickable views are bound to the ad (clicks and exposure). */
    public void notifyAdShown(View root) {
        adView.animated((ViewGroup) root, dispatchShowReport, getLayoutParams());
    }

    public void onShow(AdResources adCallback, String place) {
        adCallback.bindView(this, place);
    }

    /** Closes the view: it leaves the screen, a shown ad reports its close, the native data is released. */
    public void release() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        removeAllViews();
        dispatchShowReport.clear();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (adInfo2 != null && isShown) {
            adInfo2.dismiss();
        }
        if (adView != null) {
            adView.adView();
        }
        adView = null;
        adInfo2 = null;
    }

    /** The ad's logo in the logo corner. */
    public void setGGLogo(LinearLayout logoLayout) {
        Bitmap logo = adView.getIconBitmap();
        if (logoLayout != null && logo != null) {
            logoLayout.addView(getImageView(getContext(), logo));
        }
    }

    /** The call-to-action button is one of the ad's clickable views. */
    public void setDownloadListener(TextView button) {
        dispatchShowReport.add(button);
    }

    public String getImageUrl() {
        List<String> urls = adView.getViewBinder();
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    public void downloadImage(String url, ImageLoader.LoadCallback callback) {
        AdImageLoader.getInstance().loadAsync(getContext(), url, callback);
    }

    public ImageView getImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }
}
