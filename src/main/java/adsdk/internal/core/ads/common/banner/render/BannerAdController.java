/*
 * Runs one banner ad slot from loading to teardown. load stores the ad info, listener and
 * container, then posts work to the main thread that builds a BannerAdView with this controller as
 * its listener. When the view calls onAdShow, the controller puts the view in the container,
 * clamps its scale, and attaches an ExposureView plus an exposure checker whose callback reports
 * the impression. refresh builds a replacement view that slides in over the current one. Clicks go
 * through the click handler's filter before they are reported, while close and destroy cancel
 * pending checks and empty the container.
 */
package adsdk.internal.core.ads.common.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.view.BannerAdView;
import renbezo.core.internal.base.sdk.widget.ExposureView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import ProviderHolder.ads.core.base.common.tracker.EmptyMarker;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics.AnalyticsHelper;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * Serves as the BannerAdView's bridge for load, show, click and close callbacks, and as the
 * ExposureView's listener for shown and hidden events.
 */
public class BannerAdController implements BannerAdView.SdkBridge,
        ExposureView.OnShownListener {
    /**
     * notifyRenderFail and notifyAdDismiss null this after calling it, so later notifications
     * through those paths are skipped, while onLoadFailed leaves it set.
     */
    public BannerAd.BannerInteractionListener interactionListener;
    /**
     * Current banner: assigned when load's posted task builds it, swapped to the incoming view
     * when a refresh animation ends or is cancelled, and nulled by destroy; refresh refuses to run
     * while it is null.
     */
    public BannerAdView bannerView;
    public ViewGroup container;
    /**
     * Set by the first refresh and never reset, so every later addBannerView takes the slide-in
     * path.
     */
    public boolean isRefresh;
    /**
     * Runnable posted on mainHandler and created anew in each onAdShow; its callback leads to
     * notifyAdShow.
     */
    public ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker exposureChecker;
    public ExposureView exposureView;
    /**
     * Fraction passed to load and applied to both axes of the banner root after addBannerView
     * clamps it.
     */
    public float scale;
    public BaseAdInfo adInfo;
    /**
     * Milliseconds since the epoch when load was called, passed to each trackAd call.
     */
    public long loadStartTime = 0L;
    public Context context;
    public EmptyMarker<BaseAdInfo> eventReporter;
    public Handler mainHandler;
    public ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<BaseAdInfo> clickHandler;

    public BannerAdController(Context context,
            EmptyMarker<BaseAdInfo> reporter) {
        // Only the application context is kept, so the controller does not hold on to an Activity
        // passed in by the caller.
        this.context = context.getApplicationContext();
        this.eventReporter = reporter;
        // Bound to the main looper so view creation, exposure checks and animations run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        clickHandler = new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<>(this.context, reporter);
    }

    @Override
    public void onLoadFailed() {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 52));
        AnalyticsHelper.trackAd(adInfo.getUpId(),
                adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 11),
                Base64DecryptUtils.decrypt(new byte[]{}, 154), loadStartTime,
                HexDecryptUtils.decrypt(new byte[]{}, 121));
        // Reports ERROR_3000; unlike notifyRenderFail, the listener is kept afterwards.
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onCloseClick() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                HexDecryptUtils.decrypt(new byte[]{}, 64));
        // Order matters: the close event is reported first, then notifyAdDismiss tells the app and
        // clears the listener, then destroy removes the views.
        eventReporter.bannerView(AdEvent.CLOSE, adInfo, null);
        notifyAdDismiss();
        destroy();
    }

    @Override
    public void onViewHidden() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                HexDecryptUtils.decrypt(new byte[]{}, 126));
        // Cancels any queued exposure check while the banner is hidden, so no impression is
        // reported for a hidden ad.
        if (exposureChecker != null) {
            mainHandler.removeCallbacks(exposureChecker);
        }
    }

    @Override
    public void onViewShown() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                Base64DecryptUtils.decrypt(new byte[]{}, 181));
        if (exposureChecker != null) {
            // restart the exposure check
            mainHandler.removeCallbacks(exposureChecker);
            // Removing before posting keeps at most one check queued.
            mainHandler.post(exposureChecker);
        }
    }

    /**
     * Cancels exposure checks, empties the container (banner and exposure view), releases the
     * click receiver and drops bannerView, which makes a later refresh log and return; container
     * and listener stay set.
     */
    public void destroy() {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 226),
                Base64DecryptUtils.decrypt(new byte[]{}, 222));
        if (exposureChecker != null) {
            mainHandler.removeCallbacks(exposureChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickHandler.releaseReceiver();
        bannerView = null;
    }

    public void load(Activity launchActivity, final BaseAdInfo baseAdInfo, ViewGroup parentView,
            float percentage, BannerAd.BannerInteractionListener listener) {
        // Recorded before the null check, so the start time is set even for a load that fails at
        // once.
        loadStartTime = System.currentTimeMillis();
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        adInfo = baseAdInfo;
        interactionListener = listener;
        // A null ad is reported as ERROR_2001 through notifyRenderFail, which also clears the
        // listener, and nothing is posted.
        if (baseAdInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 147));
            return;
        }
        baseAdInfo.setLaunchActivity(launchActivity);
        scale = percentage;
        container = parentView;
        // View creation is deferred to the main thread, so load returns before the view exists;
        // success arrives later through onAdShow, failure through onLoadFailed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                            HexDecryptUtils.decrypt(new byte[]{}, 108));
                    // Assigned before setAdInfo, so refresh's bannerView check passes from here
                    // on, even before the ad is shown.
                    bannerView = new BannerAdView(context);
                    bannerView.setViewListener(BannerAdController.this);
                    bannerView.setAdInfo(baseAdInfo);
                } catch (Exception e) {
                    Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 142),
                            HexDecryptUtils.decrypt(new byte[]{}, 34), e);
                    BannerAdController.this.onLoadFailed();
                }
            }
        });
    }

    public final void notifyAdClick() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 73));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void notifyRenderFail(int code, String message) {
        String content = HexDecryptUtils.decrypt(new byte[]{}, 49) + code + HexDecryptUtils.decrypt(new byte[]{}, 42) +
                message;
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 168), content);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, message);
            interactionListener = null;
        }
    }

    /**
     * Checks only direct children and returns the first ExposureView found; an empty parent or one
     * without such a child gives null.
     */
    public ExposureView findBannerView(ViewGroup parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ExposureView) {
                return (ExposureView) child;
            }
        }
        return null;
    }

    public final void addBannerView(BannerAdView adView) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A first load just replaces whatever the container held.
        if (!isRefresh) {
            container.removeAllViews();
            container.addView(adView, params);
        } else {
            // a refreshed banner starts off-screen and slides in
            adView.setTranslationX(sdk.ads.core.base.common.utils.device.EmptyMarker.getScreenWidth(context));
            container.removeAllViews();
            container.addView(adView, params);
            playSwitchAnimation(adView);
        }
        // keep the scale within (0, 1]
        BigDecimal percentage = BigDecimal.valueOf(scale);
        BigDecimal low = BigDecimal.valueOf(0.0d);
        BigDecimal high = BigDecimal.valueOf(1.0d);
        // Each comparison uses the value from before clamping: -0.2 becomes 0.01, 1.5 becomes 1.0,
        // 0.5 is kept, and exactly 0 is not below low so it stays 0.
        if (percentage.compareTo(low) < 0) {
            scale = 0.01f;
        }
        if (percentage.compareTo(high) > 0) {
            scale = 1.0f;
        }
        // Without a banner root no scale is applied.
        if (adView.getBannerRoot() != null) {
            adView.getBannerRoot().setScaleX(scale);
            adView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Slides both views together: the outgoing one from its current offset to minus the screen
     * width, the incoming one from the screen width to zero, for example from 1080 to 0 on a
     * screen 1080 pixels wide.
     */
    public final void playSwitchAnimation(final BannerAdView adView) {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 226));
        // With no current view there is nothing to slide out, so no animation starts.
        if (bannerView == null) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 109),
                    HexDecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }
        int screenWidth = sdk.ads.core.base.common.utils.device.EmptyMarker.getScreenWidth(this.context);
        FrameLayout oldView = bannerView;
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(oldView,
                Base64DecryptUtils.decrypt(new byte[]{}, 93),
                oldView.getTranslationX(), -screenWidth);
        ObjectAnimator translateIn = ObjectAnimator.ofFloat(adView,
                Base64DecryptUtils.decrypt(new byte[]{}, 78),
                screenWidth, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateOut, translateIn);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
                bannerView = adView;
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // bannerView still holds the outgoing view here, so stopAnimations acts on the old
                // banner before the reference moves to adView.
                if (bannerView != null) {
                    bannerView.stopAnimations();
                }
                bannerView = adView;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
        set.start();
    }

    /**
     * Needs a container, new ad info and a current view; otherwise it logs which of the three was
     * null and does nothing.
     */
    public void refresh(final BaseAdInfo newAdInfo) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 220),
                HexDecryptUtils.decrypt(new byte[]{},
                122));
        if (container != null && newAdInfo != null && bannerView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set inside the posted task so that the onAdShow for the new view mounts
                        // it through the slide-in path of addBannerView.
                        isRefresh = true;
                        BannerAdView adView = new BannerAdView(context);
                        adView.setViewListener(BannerAdController.this);
                        adView.setAdInfo(newAdInfo);
                        // adInfo is replaced only after setAdInfo succeeds; if it throws, the old
                        // ad info stays current and onLoadFailed reports against it.
                        adInfo = newAdInfo;
                    } catch (Exception e) {
                        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                                HexDecryptUtils.decrypt(new byte[]{}, 166), e);
                        BannerAdController.this.onLoadFailed();
                    }
                }
            });
            return;
        }
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                HexDecryptUtils.decrypt(new byte[]{}, 120) + (container == null) + HexDecryptUtils.decrypt(new byte[]{},
                        1) + (newAdInfo == null) + Base64DecryptUtils.decrypt(new byte[]{},
                        56) + (bannerView == null));
    }

    @Override
    public void onAdClick(View view,
            ActivityUtils touchInfo) {
        // The clicked view's area type decides through checkClick whether the click counts; if it
        // is rejected nothing is reported or handled.
        ClickAreaType region = ActivityLifecycleDispatcher.getClickAreaType(view);
        if (!clickHandler.checkClick(adInfo, region)) {
            return;
        }
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                Base64DecryptUtils.decrypt(new byte[]{}, 242));
        // A click that passes is reported with its touch info, handed to the click handler, then
        // passed to the app.
        eventReporter.bannerView(AdEvent.CLICK, adInfo, touchInfo);
        clickHandler.handleClick(adInfo, region);
        notifyAdClick();
    }

    /**
     * Called only from the exposure checker's callback: reports the VIEW event, then tells the
     * app.
     */
    public final void notifyAdShow() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 40));
        eventReporter.container(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public final void notifyAdDismiss() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 39));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * Logs a tracking event, then mounts the view and exposure tracking if a container is set;
     * render success is signalled to the app even when the container is null.
     */
    @Override
    public void onAdShow(BannerAdView adView) {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                HexDecryptUtils.decrypt(new byte[]{}, 114));
        AnalyticsHelper.trackAd(adInfo.getUpId(),
                adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 18),
                HexDecryptUtils.decrypt(new byte[]{}, 120), loadStartTime, "");
        if (container != null) {
            addBannerView(adView);
            // replace any previous exposure view in the container
            ExposureView oldExposureView = findBannerView(container);
            // Holds the old exposure view only briefly; it is overwritten by the new one below.
            exposureView = oldExposureView;
            if (oldExposureView != null) {
                container.removeView(oldExposureView);
            }
            // A fresh ExposureView for each show, with this controller as its listener, so its
            // shown and hidden events post or cancel the checker built next.
            exposureView = new ExposureView(container);
            exposureChecker = new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker(mainHandler,
                    container,
                    new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker.AdLoadListener() {
                @Override
                public void onAdShow() {
                    notifyAdShow();
                }
            });
            exposureView.setOnShownListener(this);
            // addView appends, so the exposure view becomes the container's last child, after the
            // banner.
            container.addView(exposureView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    public ViewGroup getContainer() {
        return container;
    }
}
