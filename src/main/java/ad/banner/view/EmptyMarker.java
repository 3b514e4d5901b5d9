/*
 * Drives one banner ad slot. load asks for a single ad for the unit id, takes the first result and
 * makes sure its image is on local disk through the media cache. It then tells the load listener
 * the ad is ready. show renders that ad through one of two controllers, chosen by template type,
 * and starts watching the host activity's lifecycle. After the first show, a main-thread runnable
 * fetches a new ad every refresh interval while the banner is visible enough, and showAd pushes
 * each downloaded ad into the active controller. Pausing the host activity cancels the timer,
 * resuming restarts it, and destroying it tears everything down.
 */
package ad.banner.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.TemplateUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import adsdk.internal.core.ads.common.banner.render.BannerAdController;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.CDKeyDialog;
import sdk.lib.core.common.base.utils.Logger5;

public class EmptyMarker {

    public AdContainer deadline;
    public BannerAdController bannerLoader;
    public Activity activity;
    public String adUnitId;
    /**
     * Most recently fetched refresh ad. It becomes adView once its render succeeds, and its
     * refresh interval is used for every show after the first.
     */
    public BaseAdInfo adListener;
    /**
     * Ad currently loaded for display. notifyLoadSuccess sets it, and show, showAd and
     * isAdViewVisible read its template type, so a successful load must come first.
     */
    public BaseAdInfo adView;
    /**
     * Whether the host activity is in the foreground. The refresh runnable reposts itself only
     * while this is true.
     */
    public boolean resumed = true;
    /**
     * Guards registerLifecycle so the callbacks are registered at most once per instance; nothing
     * here resets it.
     */
    public boolean started = false;
    public ProviderHolder.ads.core.base.common.tracker.EmptyMarker<BaseAdInfo> adInfoList;
    public ActivityLifecycleDispatcher closeView;
    public ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher fourthCount;
    public ViewGroup bindView;
    public BannerAdController cacheManager;
    public Handler handler;
    public BannerAd.BannerLoadListener downloadListener;
    /**
     * Refreshes still allowed. It starts from the first ad's circulation max time, drops by one
     * per visible refresh, and refreshing stops once it is zero or less.
     */
    public int startTime;
    /**
     * Refresh delay passed to postDelayed, in milliseconds; zero or less disables the timer.
     */
    public long animated;
    /**
     * True until the first onAdShow, so the refresh count and interval are read once from the
     * initial ad rather than reset by later shows.
     */
    public boolean notifyAdShown = true;
    public Application.ActivityLifecycleCallbacks adType;
    public DecodingException interactionListener;

    /**
     * Both controllers share one tracker. cacheManager renders new-template ads and bannerLoader
     * renders the rest. The media cache and main handler are fetched here, so AppContext must be
     * ready before construction.
     */
    public EmptyMarker() {
        Context context = AppContext.getContext();
        adInfoList = new ProviderHolder.ads.core.base.common.tracker.EmptyMarker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 103));
        bannerLoader = new BannerAdController(context, adInfoList);
        cacheManager = new BannerAdController(context, adInfoList);
        fourthCount = CacheProvider.getMediaCache();
        handler = AppContext.getMainHandler();
        closeView = new ActivityLifecycleDispatcher();
    }

    /**
     * Stops both controllers, unregisters the lifecycle callbacks and drops any pending refresh.
     * started stays true, so a later show does not register the callbacks again.
     */
    public void onDestroy() {
        bannerLoader.destroy();
        cacheManager.destroy();
        unregisterLifecycle();
        handler.removeCallbacks(closeView);
    }

    /**
     * Image step of the initial load. A non-empty path from resolveAd means the image is already
     * cached, so success is reported at once. Otherwise an AdContainer bound to the cache waits
     * for this URL and reports success or error 3000.
     */
    public final void loadImage(final BaseAdInfo adInfo) {
        final String url = adInfo.getAssetImageUrl();
        String absolutePath = fourthCount.resolveAd(url
                , adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(absolutePath)) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 249), new Object[]{});
            adInfo.setImgLocalPath(absolutePath);
            notifyLoadSuccess(adInfo);
        } else {
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 234), new Object[]{});
            AdContainer container = new AdContainer(adInfo);
            fourthCount.bindView(container);
            fourthCount.requestAd(url, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * Does nothing when there is no application or no callbacks were created.
     */
    public void unregisterLifecycle() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 34));
            return;
        }
        if (adType != null) {
            application.unregisterActivityLifecycleCallbacks(adType);
        }
    }

    /**
     * Stores the activity and container and wraps the caller's listener so show and render events
     * also drive refreshing. The controller is picked from adView's template type. The lifecycle
     * callbacks are registered after rendering, keyed on this activity's class.
     */
    public void show(Activity activity, ViewGroup owner, float scale, BannerAd.BannerInteractionListener listener) {
        if (owner == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 49));
        }
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 110));
        this.activity = activity;
        bindView = owner;
        interactionListener = new DecodingException(listener);
        if (TemplateUtils.isNewTemplate(adView.getTemplateType())) {
            cacheManager.load(activity, adView, bindView, scale, interactionListener);
        } else {
            bannerLoader.load(activity, adView, bindView, scale, interactionListener);
        }
        registerLifecycle();
    }

    /**
     * Wraps the app's interaction listener. Every event is forwarded when the wrapped listener is
     * non-null, with refresh bookkeeping added on show and render success.
     */
    public class DecodingException implements BannerAd.BannerInteractionListener {

        public BannerAd.BannerInteractionListener listener;

        public DecodingException(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            if (listener != null) {
                listener.onAdShow();
            }
            // On the first show, a circulation max time of 3 and an interval of 30000 allow up to
            // three refreshes, 30 seconds apart. Later shows only take the interval from the
            // refreshed ad in adListener.
            if (notifyAdShown) {
                notifyAdShown = false;
                if (EmptyMarker.this.adView != null) {
                    startTime = EmptyMarker.this.adView.getCirculationMaxTime();
                    animated = adView.getRefreshInterval();
                }
            } else {
                if (EmptyMarker.this.adListener != null) {
                    animated = adListener.getRefreshInterval();
                }
            }
            // Every show reposts the timer; scheduleClose posts nothing unless both values are
            // positive.
            scheduleClose();
        }

        @Override
        public void onAdDismiss() {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 22));
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 130));
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRenderFail(int code, String msg) {
            String msgBuilder = Base64DecryptUtils.decrypt(new byte[]{}, 169) + code +
                    Base64DecryptUtils.decrypt(new byte[]{}, 230) +
                    msg;
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 25), msgBuilder);
            if (listener != null) {
                listener.onRenderFail(code, msg);
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 248));
            // A refreshed ad that rendered becomes the current ad, so later template and
            // visibility checks use it.
            if (EmptyMarker.this.adListener != null) {
                adView = EmptyMarker.this.adListener;
            }
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }
    }

    /**
     * Records the ad before posting to the main thread. downloadListener must already be set by
     * load, since it is called without a null check.
     */
    public final void notifyLoadSuccess(final BaseAdInfo adInfo) {
        adView = adInfo;
        CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EmptyMarker.this.downloadListener.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * Refresh fetch run by the timer, reusing the unit id saved by load. Empty results and
     * failures are only logged, so the current banner stays up. A result goes to loadAdImage,
     * which updates the controller instead of notifying the load listener.
     */
    public final void loadAd() {
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 46));
        final AdRequest request = new AdRequest();
        request.adCount = 1;
        request.upId = adUnitId;
        request.callback = new AdLoadCallback() {

            @Override
            public void onLoaded(final List<BaseAdInfo> adList) {
                AppExecutors.backgroundExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or missing list ends this refresh quietly; only the first ad is
                        // used.
                        if (adList == null || adList.size() == 0) {
                            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 17));
                            return;
                        }
                        loadAdImage(adList.get(0));
                    }
                });
            }

            @Override
            public void onFailed(ErrorInfo error) {
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 214), new Object[]{});
            }
        };
        AsyncExecutor.getInstance().execute(request);
    }

    /**
     * Result of the initial load, handled on the background executor. A null or empty list, or a
     * null first ad, reports error 2001 to the load listener. Otherwise the DSP weights are passed
     * on before the image is resolved.
     */
    public final void onAdListLoaded(final List<BaseAdInfo> adList) {
        AppExecutors.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 193));
                if (adList == null || adList.size() <= 0) {
                    notifyError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo adInfo = adList.get(0);
                if (adInfo == null) {
                    notifyError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                EmptyMarker.this.invokeDspWeight(adInfo);
                EmptyMarker.this.loadImage(adInfo);
            }
        });
    }

    // Hands the DSP weights to the load listener through reflection when its class matches.
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // Ads without DSP weights skip the reflective call entirely.
        if (adInfo.getDspWeight() == null) {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 244));
            return;
        }

        // Any reflection failure, such as a missing class or method, is caught and logged, so
        // onAdListLoaded still goes on to loadImage.
        try {
            // The test runs on the listener class's string form, so only listeners whose class
            // description contains the given text receive the weights.
            if (downloadListener.getClass().toString()
                    .contains(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                final String className = HexDecryptUtils.decrypt(new byte[]{}, 157);
                final Class<?> clazz = Class.forName(className);
                final String name = HexDecryptUtils.decrypt(new byte[]{}, 233);
                final Method method = clazz.getMethod(name, JSONArray.class);
                method.setAccessible(true);
                method.invoke(downloadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 32), e);
        }
    }

    /**
     * Image step of a refresh. A cached image goes straight to showAd. Otherwise an anonymous
     * cache listener waits for the download; a failure is only logged, leaving the current banner
     * in place.
     */
    public final void loadAdImage(final BaseAdInfo adInfo) {
        final String url = adInfo.getAssetImageUrl();
        String absolutePath = fourthCount.resolveAd(url, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(absolutePath)) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 141), new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 178), url});
            adInfo.setImgLocalPath(absolutePath);
            showAd(adInfo);
        } else {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 193), new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 225), url});
            fourthCount.bindView(new ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher.AppContextHolder() {
                @Override
                public void onFailure(String failedUrl) {
                    Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 243), new Object[]{});
                }

                @Override
                public void onSuccess(String downloadedUrl) {
                    // The media cache can report downloads of other URLs, so only the one this ad
                    // asked for is accepted. Its local path is resolved again after the download.
                    if (TextUtils.equals(url, downloadedUrl)) {
                        adInfo.setImgLocalPath(fourthCount.resolveAd(downloadedUrl, adInfo.isUseMsaDiskLruCache()));
                        showAd(adInfo);
                    }
                }
            });
            fourthCount.requestAd(url, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * Moves the error report to the main thread; AdContainer uses it because its cache callbacks
     * can arrive on any thread.
     */
    public final void postError(final ErrorInfo error) {
        CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyError(error);
            }
        });
    }

    /**
     * Checks the container of whichever controller matches the current ad's template type against
     * a threshold of 0.2. The literal is 0.2f widened to double.
     */
    public final boolean isAdViewVisible() {
        return app.ads.sdk.core.common.util.ActivityLifecycleDispatcher.isVisibleEnough(TemplateUtils.isNewTemplate(adView.getTemplateType())
                ? cacheManager.getContainer()
                : bannerLoader.getContainer(), 0.20000000298023224);
    }

    /**
     * Builds a log message from the error code and text, then forwards both to the load listener
     * if one is set. It runs on the calling thread, so use postError to reach the main thread.
     */
    public final void notifyError(ErrorInfo error) {
        String msgBuilder = Base64DecryptUtils.decrypt(new byte[]{}, 1) +
                error.getErrorCode() +
                Base64DecryptUtils.decrypt(new byte[]{}, 69) +
                error.getErrorMessage();
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 202), msgBuilder);
        if (downloadListener != null) {
            downloadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Stores the refreshed ad, then picks the controller from adView's template rather than the
     * new ad's. The new ad therefore goes into the controller already showing the banner.
     */
    public final void showAd(final BaseAdInfo adInfo) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 178));
        adListener = adInfo;
        if (TemplateUtils.isNewTemplate(adView.getTemplateType())) {
            cacheManager.refresh(adInfo);
        } else {
            bannerLoader.refresh(adInfo);
        }
    }

    /**
     * Entry point for the first load. It saves the listener and unit id that notifyLoadSuccess,
     * notifyError and the refresh loadAd rely on, then requests one ad with ad type "0".
     */
    public void load(final String adUnitId, final BannerAd.BannerLoadListener downloadListener) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 225));
        this.downloadListener = downloadListener;
        this.adUnitId = adUnitId;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.upId = this.adUnitId;
        request.adType = String.valueOf(0);
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> adList) {
                onAdListLoaded(adList);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                notifyError(error);
            }
        };
        AsyncExecutor.getInstance().execute(request);
    }

    public final void scheduleClose() {
        // Needs a current ad and positive counters. For example, after three visible refreshes
        // from a count of 3, startTime is 0 and nothing more is posted.
        if (adView == null || startTime <= 0 || animated <= 0L) {
            return;
        }
        handler.postDelayed(closeView, animated);
    }

    // Periodic refresh: reloads the banner while it is visible and refreshes remain.
    public class ActivityLifecycleDispatcher implements Runnable {

        @Override
        public void run() {
            try {
                // Removing any pending copy of this runnable first leaves at most one posting
                // after the repost below, even if onActivityResumed already posted one.
                handler.removeCallbacks(this);
                if (startTime <= 0 || animated <= 0L) {
                    return;
                }
                // A banner that is not visible enough is skipped without using up a refresh. The
                // timer still reposts while the activity is resumed, so the check repeats each
                // interval.
                if (isAdViewVisible()) {
                    Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    loadAd();
                    --startTime;
                } else {
                    Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 215));
                }
                // After the last refresh the runnable is still reposted once, and that run returns
                // at the counter check without posting again.
                if (resumed) {
                    handler.postDelayed(closeView, animated);
                }
            } catch (Exception e) {
                // ignore
            }

        }
    }

    /**
     * Runs once per instance. If there is no application, started is already true, so later calls
     * do not retry. Events are matched by the canonical class name of the activity passed to show,
     * so any instance of that activity class triggers them.
     */
    public final void registerLifecycle() {
        if (started) {
            return;
        }
        started = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 50));
            return;
        }
        final String adUnit = activity.getClass().getCanonicalName();
        if (this.adType == null) {
            adType = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Coming back to the foreground reschedules refreshing through scheduleClose's
                    // usual checks.
                    if (TextUtils.equals(adUnit, activity.getClass().getCanonicalName())) {
                        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 163), adUnit + Base64DecryptUtils.decrypt(new byte[]{}, 148));
                        resumed = true;
                        scheduleClose();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(adUnit, activity.getClass().getCanonicalName())) {
                        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 195), adUnit + Base64DecryptUtils.decrypt(new byte[]{}, 14));
                        // Going to the background blocks reposting and drops the pending refresh,
                        // so no reloads run while the banner is hidden.
                        resumed = false;

                        handler.removeCallbacks(closeView);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying the matching activity releases the controllers, the callbacks and
                    // the timer.
                    if (TextUtils.equals(adUnit, activity.getClass().getCanonicalName())) {
                        onDestroy();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }
            };
        }
        application.registerActivityLifecycleCallbacks(adType);
    }

    /**
     * Download listener for one ad's image during the initial load. It acts only on that ad's URL
     * and unbinds itself after either outcome, so the load listener hears one result.
     */
    public class AdContainer implements ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher.AppContextHolder {
        public BaseAdInfo adInfo;

        public AdContainer(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailure(String url) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 233) + url);
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                // A failed image download fails the whole load with error 3000, reported on the
                // main thread.
                postError(new ErrorInfo(MimoAdError.ERROR_3000));
                fourthCount.unbindView(this);
                deadline = null;
            }
        }

        @Override
        public void onSuccess(String url) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 6), new Object[]{});
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                // The local path is resolved again after the download so the ad carries the cached
                // file before success is reported.
                adInfo.setImgLocalPath(fourthCount.resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                notifyLoadSuccess(adInfo);
                fourthCount.unbindView(this);
                deadline = null;
            }
        }
    }
}
