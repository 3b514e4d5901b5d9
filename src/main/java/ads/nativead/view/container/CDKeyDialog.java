/*
 * Holds one native ad's data (text fields, two bitmaps, a view, a list and several callbacks) and
 * serves it through NativeAdCallback getters, each of which forwards to a plain accessor of this
 * class. Callers assign most fields directly, since they are public. The two binding paths,
 * notifyShown and scale (which animated also reaches), first hand the views to an optional
 * callback and then, if an AdInfo2 is present, update its text and refresh it. adView tears the
 * object down, and AdInfo2 is destroyed last.
 */
package ads.nativead.view.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.view.util.AdInfo2;
import app.sdk.core.util.common.Logger4;

public class CDKeyDialog implements NativeAdCallback {
    /**
     * Set only by the two-argument constructor. It is read by both binding methods and by adView,
     * and returned by activity() and getAdInfo().
     */
    public AdInfo2 scale;
    public String contextLabel;
    public String activity;
    public String bannerView;
    public View notifyShown;
    public String adId;
    public String adView;
    public EmptyMarker getContext;
    /**
     * Starts empty. adView clears it and then sets it to null, so getViewBinder() returns null
     * after teardown.
     */
    public List<String> bindView = new ArrayList<>();
    /**
     * Served by both getImageBitmap and getBackgroundBitmap. It is the only bitmap adView
     * recycles; adInfo2 is just set to null.
     */
    public Bitmap adInfo;
    public Bitmap adInfo2;
    public String container;
    public Object animated;
    public SdkBridge notifyAdShown;
    public ActivityUtils getViewBinder;
    public AppContextHolder startTime;
    public PayResultListener dispatchShowReport;

    /**
     * Only the ad info is kept. Every other field stays at its default until a caller assigns it.
     */
    public CDKeyDialog(Context context, AdInfo2 adsInfo) {
        this.scale = adsInfo;
    }

    /**
     * Leaves scale null, so both binding methods skip the text update and only run their callback.
     */
    public CDKeyDialog() {

    }

    /**
     * The SdkBridge runs first, if one is assigned. The text update below does not depend on it.
     */
    public void notifyShown(AppContextHolder appContextHolder, List<View> clickableViews,
                            FrameLayout.LayoutParams layoutParams) {
        if (notifyAdShown != null) {
            notifyAdShown.bindAd(appContextHolder, clickableViews, layoutParams);
        }

        // Text is set only when an AdInfo2 exists and its index is not -1. The two text values
        // depend on isVideoAd().
        if (scale != null && scale.getIndex() != -1) {
            if (scale.isVideoAd()) {
                scale.setText(Base64DecryptUtils.decrypt(new byte[]{}
                        , 233), HexDecryptUtils.decrypt(new byte[]{}
                        , 254));
            } else {
                scale.setText(HexDecryptUtils.decrypt(new byte[]{}
                        , 203), HexDecryptUtils.decrypt(new byte[]{}, 152));
            }
            // Called after setText in both branches, so the new text is followed by a refresh.
            this.scale.refresh();
        }
    }


    public String dispatchShowReport() {
        return container;
    }

    public void setContext(EmptyMarker callback) {
        this.getContext = callback;
    }

    public String bannerView() {
        return activity;
    }

    public String container() {
        return bannerView;
    }

    public Bitmap adInfo() {
        return adInfo;
    }

    public String startTime() {
        return adView;
    }

    /**
     * Same order as notifyShown, but it uses the ActivityUtils callback and takes a ViewGroup
     * instead of an AppContextHolder.
     */
    public void scale(ViewGroup originalAdView, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        if (getViewBinder != null) {
            getViewBinder.bindGroup(originalAdView, clickableViews, layoutParams);
        }

        if (scale != null && scale.getIndex() != -1) {
            if (scale.isVideoAd()) {
                scale.setText(HexDecryptUtils.decrypt(new byte[]{}
                        , 5), HexDecryptUtils.decrypt(new byte[]{}, 194));
            } else {
                scale.setText(HexDecryptUtils.decrypt(new byte[]{}
                        , 60), Base64DecryptUtils.decrypt(new byte[]{}
                        , 74));
            }
            this.scale.refresh();
        }
    }

    public Bitmap bindView() {
        return adInfo2;
    }

    public View notifyAdShown() {
        return notifyShown;
    }



    public List<String> getViewBinder() {
        return bindView;
    }

    public void animated(ViewGroup originalAdView,
                         List<View> clickableViews, ViewGroup.LayoutParams layoutParams) {
        // The cast requires a FrameLayout.LayoutParams or a subclass, and throws
        // ClassCastException for any other type. A null value passes through the cast.
        scale(originalAdView, clickableViews, (FrameLayout.LayoutParams) layoutParams);
    }

    public String adInfo2() {
        return adId;
    }

    // Releases the bitmaps, listeners and views held by this object.
    public void adView() {
        // resetState runs before anything is released, and destroy runs last, at the end of this
        // method.
        if (scale != null) {
            scale.resetState();
        }
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 50)
                , HexDecryptUtils.decrypt(new byte[]{}, 241));

        // The isRecycled check and the nulling that follows mean a second call does not recycle
        // the same bitmap again.
        if (adInfo != null && !adInfo.isRecycled()) {
            adInfo.recycle();
        }
        this.adInfo = null;
        this.adInfo2 = null;
        if (animated != null) {
            animated = null;
        }
        // Once the list is null, a later call skips the clear.
        if (bindView != null) {
            bindView.clear();
            bindView = null;
        }
        if (dispatchShowReport != null) {
            dispatchShowReport = null;
        }
        if (getViewBinder != null) {
            getViewBinder = null;
        }
        if (getContext != null) {
            getContext = null;
        }
        if (startTime != null) {
            startTime = null;
        }

        // The field itself is not set to null, so activity() and getAdInfo() still return the
        // destroyed object.
        if (scale != null) {
            scale.destroy();
        }

        if (notifyShown != null) {
            notifyShown = null;
        }
    }

    public AdInfo2 activity() {
        return scale;
    }

    public String getContext() {
        return this.contextLabel;
    }

    public void setAdInfo(Bitmap adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The interface getters map to fields: getTitle returns activity, getDesc and getDescription
     * both return adView, getButtonText returns bannerView, getIconBitmap returns adInfo2, and
     * getCoverImageUrl returns container.
     */
    @Override
    public AdInfo2 getAdInfo() {
        return scale;
    }

    @Override
    public String getTitle() {
        return bannerView();
    }

    @Override
    public String getDesc() {
        return startTime();
    }

    @Override
    public String getDescription() {
        return startTime();
    }

    @Override
    public String getButtonText() {
        return container();
    }

    @Override
    public Bitmap getIconBitmap() {
        return bindView();
    }

    @Override
    public Bitmap getImageBitmap() {
        return adInfo();
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        return adInfo();
    }

    @Override
    public String getCoverImageUrl() {
        return dispatchShowReport();
    }

    @Override
    public void setDownloadListener(PayResultListener listener) {
        this.dispatchShowReport = listener;
    }


    /**
     * Called by scale() with the ad's ViewGroup, before any text update.
     */
    public interface ActivityUtils {
        void bindGroup(ViewGroup originalAdView, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);
    }

    /**
     * Called by notifyShown() with the AppContextHolder, before any text update.
     */
    public interface SdkBridge {
        void bindAd(AppContextHolder appContextHolder, List<View> clickableViews,
                    FrameLayout.LayoutParams layoutParams);
    }

    public interface EmptyMarker {
    }

    /**
     * Passed to SdkBridge.bindAd. It is also the type of the startTime field, which adView sets to
     * null.
     */
    public interface AppContextHolder {
        void onVideoLoad();
        void onVideoAdError(int code, String message);
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onVideoAdStartPlay();
        void onVideoAdComplete();
    }

    public interface PayResultListener {
    }
}
