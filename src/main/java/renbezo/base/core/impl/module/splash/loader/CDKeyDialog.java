/*
 * show() does its work on the main thread: it places one reused ImageView full-size in the
 * container, hands the ad to the binder, and then binds the view so that exposure and clicks run
 * the given Runnables. bindView maps those Runnables to a splash listener, and adInfo2 undoes a
 * show.
 */
package renbezo.base.core.impl.module.splash.loader;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.impl.ads.nativead.binder.AppContextHolder;

/**
 * Shows an ad's cached image in the caller's container. The native ad binder checks its exposure and
 * handles its clicks (trackers, click handling); the listener hears both.
 */
public class CDKeyDialog {
    public final AppContextHolder binder = new AppContextHolder();
    public ImageView imageView;

    public View getView(BaseAdInfo adInfo, ViewGroup parent) {
        // The view is created once and reused across shows, so it keeps the context of the first
        // parent.
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(adInfo.getImgLocalPath()));
        return imageView;
    }

    public void show(final BaseAdInfo adInfo, final ViewGroup container, final Runnable shown, final Runnable clicked) {
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The reused view must be detached first, through adInfo2, before it is shown in
                // another container, since addView throws IllegalStateException for a view that
                // already has a parent.
                container.addView(getView(adInfo, container), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                binder.setAdInfo(adInfo);
                binder.bindView(imageView, new NativeAd.NativeAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        shown.run();
                    }

                    @Override
                    public void onAdClick() {
                        clicked.run();
                    }
                });
            }
        });
    }

    public void bindView(BaseAdInfo adInfo, ViewGroup container, final SplashAd.SplashAdListener listener) {
        // A null listener is tolerated: both callbacks then do nothing.
        show(adInfo, container, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdClick();
        });
    }

    /** Takes the ad off the screen and stops its exposure check. */
    public void adInfo2() {
        binder.cancelShow();
        // Removes the view only while it is attached, so a call made twice or before any show
        // changes nothing.
        if (imageView != null && imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }
}
