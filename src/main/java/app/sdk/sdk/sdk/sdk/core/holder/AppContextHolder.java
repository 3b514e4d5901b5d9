/*
 * Renders an ad's HTML template into a host ViewGroup and reports its lifecycle to a TemplateAd
 * listener and to tracking objects. render stores the ad, container and listener, then on the main
 * thread replaces the container's children with a new WebViewLayout, loads the ad's H5 template
 * and reports a view. A missing ad or an empty template goes to reportRenderError instead. The
 * StatusListener given to the web view handles close, click, privacy and permission events, and
 * these read the ad, view and wv fields that render sets, so render must run first.
 */
package app.sdk.sdk.sdk.sdk.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.webview.WebViewLayout;

import ProviderHolder.ads.core.base.common.tracker.EmptyMarker;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.cache.AdInfoCache;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics.AnalyticsHelper;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.CDKeyDialog;
import sdk.lib.core.common.base.utils.Logger5;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class AppContextHolder {
    /**
     * Replaced on every render and set to null on close; trackEvent reads its event info for
     * clicks.
     */
    public WebViewLayout wv;
    public ViewGroup view;
    public TemplateAd.TemplateAdInteractionListener listener;
    public EmptyMarker<BaseAdInfo> display;
    public ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<BaseAdInfo> click;
    /**
     * Set when render starts and passed to AnalyticsHelper by both the show report and the error
     * report.
     */
    public long startTime;
    public BaseAdInfo ad;

    /**
     * The display tracker is built first because the click tracker is constructed around it, and
     * both use the application context.
     */
    public AppContextHolder() {
        Context context = AppContext.getContext();
        display = new EmptyMarker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 197));
        click = new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<>(context, display);
    }

    // Clicks carry the view's event info; other events are reported with the ad alone
    public final void trackEvent(AdEvent event) {
        EmptyMarker<BaseAdInfo> callback = display;
        if (callback == null) {
            return;
        }
        if (event == AdEvent.CLICK) {
            callback.bannerView(event, ad, wv.getViewEventInfo());
        } else {
            callback.container(event, ad);
        }
    }

    /**
     * The fields are assigned on the calling thread before the work is posted, so the posted
     * runnable and later callbacks see this call's ad, view and listener.
     */
    public void render(BaseAdInfo container, ViewGroup view, TemplateAd.TemplateAdInteractionListener listener) {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 166));
        this.startTime = System.currentTimeMillis();
        this.view = view;
        this.ad = container;
        this.listener = listener;
        CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old children are removed and a new web view is created before the null
                    // checks, so a failed render still clears the container.
                    AppContextHolder.this.view.removeAllViews();
                    AppContextHolder.this.wv = new WebViewLayout(AppContext.getContext());
                    if (container == null) {
                        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 172));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // Gives the ad the activity that is current at render time.
                    container.setLaunchActivity(AppLifecycle.getCurrentActivity());
                    if (TextUtils.isEmpty(container.getH5Template())) {
                        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 228));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The status listener is attached before loadHtml, so callbacks that the
                    // template fires while loading already reach this holder.
                    AppContextHolder.this.wv.setTemplateUIControllerAdListener(createStatusListener());
                    AppContextHolder.this.wv.loadHtml(container.getH5Template());
                    AppContextHolder.this.view.addView(AppContextHolder.this.wv);
                    // The view is reported right after the web view is added, not when the page
                    // finishes loading.
                    reportView();
                } catch (Exception e) {
                    // An unexpected exception reports ERROR_3001 straight to the listener,
                    // bypassing reportRenderError, so no analytics event is sent for it.
                    Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 196), e);
                    if (AppContextHolder.this.listener != null) {
                        AppContextHolder.this.listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public final StatusListener createStatusListener() {
        return new StatusListener() {
            @Override
            public void onClose() {
                // Removal is posted to the main thread but onAdDismissed below runs at once, so
                // the listener can hear of the dismissal before the view is removed and CLOSE is
                // tracked.
                CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContextHolder.this.view.removeView(AppContextHolder.this.wv);
                        AppContextHolder.this.wv = null;
                        trackEvent(AdEvent.CLOSE);
                    }
                });
                if (AppContextHolder.this.listener != null) {
                    AppContextHolder.this.listener.onAdDismissed();
                }
            }

            @Override
            public void onClickArea(String clickArea) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(clickArea);
                // When the click tracker rejects the area, nothing is handled, tracked or reported
                // to the listener.
                if (!AppContextHolder.this.click.checkClick(AppContextHolder.this.ad, clickAreaType)) {
                    return;
                }
                AppContextHolder.this.click.handleClick(AppContextHolder.this.ad, clickAreaType);
                trackEvent(AdEvent.CLICK);
                if (AppContextHolder.this.listener != null) {
                    AppContextHolder.this.listener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                // An empty privacy URL is ignored by startWebViewActivity.
                startWebViewActivity(AppContextHolder.this.ad.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                startWebViewActivity(AppContextHolder.this.ad.getAppPermission());
            }
        };
    }

    /**
     * The order is: tracker VIEW event, then an analytics record measured from startTime, then
     * onAdShow.
     */
    public final void reportView() {
        Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 76));
        trackEvent(AdEvent.VIEW);
        AnalyticsHelper.trackAd(ad.getUpId(), ad, Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 126), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Only the click receiver and the container's children are released; ad, listener and wv keep
     * their values.
     */
    public void destroy() {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        if (click != null) {
            click.releaseReceiver();
        }
        if (view != null) {
            view.removeAllViews();
        }
    }

    /**
     * Returns silently on an empty URL, when no container is set, or when the activity hosting the
     * container is gone or not alive. Any exception is logged and swallowed.
     */
    public final void startWebViewActivity(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (view == null) {
                return;
            }
            Activity currentActivity = ActivityUtil.getActivityFromView(view);
            if (currentActivity == null || !ActivityUtil.isActivityAlive(currentActivity)) {
                return;
            }
            // The ad is cached under its id, and that same id goes into the intent, so the started
            // activity can look the ad up.
            AdInfoCache.put(ad.getId(), ad);
            Intent intent = new Intent(currentActivity, WebViewActivity.class);
            // NEW_TASK lets the activity start even when the context in use does not belong to an
            // existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 226), ad.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 41), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 48));
            currentActivity.startActivity(intent);
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 188));
        } catch (Exception e) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 68), e);
        }
    }

    public final void reportRenderError(MimoAdError error) {
        // Joins the error code and message into a single log line.
        String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 197) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 60) + error.ERROR_MSG;
        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 39), errorInfo);
        // a show before any load has no ad to report
        if (ad != null) {
            AnalyticsHelper.trackAd(ad.getUpId(), ad, Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 70), startTime, HexDecryptUtils.decrypt(new byte[]{}, 41));
        }
        // The listener receives the code and message of the error that was passed in, which is
        // ERROR_3008 for both render checks.
        if (listener != null) {
            listener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    // Callbacks from the template view: close, click on an area, privacy and permission links
    public interface StatusListener {
        void onClose();

        void onClickArea(String clickArea);

        void onPrivacy();

        void onPermission();
    }
}
