/*
 * Loads one splash ad and shows it once its image is on local storage. show() stores the container
 * and listener, clears the container, and queues a request for a single ad. The response goes
 * through handleList to loadImage. loadImage either uses an image path the media cache already
 * has, or registers an AppContextHolder with the cache and asks it to fetch the image URL. Every
 * failure ends in onFailed, which logs and passes the error code and message to the listener when
 * one is set.
 */
package renbezo.base.core.impl.module.splash.loader;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * 使用缓存容器去下载图片
 */
public class EmptyMarker {


    /**
     * Receives the ad, the container and the listener in showAd; always created by the
     * constructor.
     */
    public CDKeyDialog adView;
    public ViewGroup adInfo;
    /**
     * Only ever set through activity(), which the download listener calls with null once it has
     * finished.
     */
    public AppContextHolder adInfo2;


    /**
     * Stays null until show() runs, so a failure before that is only logged.
     */
    public SplashAd.SplashAdListener adListener;

    /**
     * Media cache from CacheProvider; it resolves image URLs to local paths and runs downloads.
     */
    public ActivityLifecycleDispatcher bindView;


    /**
     * Sets the holder field from a static context and returns the same holder.
     */
    public static AppContextHolder activity(EmptyMarker AdCallback, AppContextHolder holder) {
        AdCallback.adInfo2 = holder;
        return holder;
    }

    public EmptyMarker() {
        adView = new CDKeyDialog();
        bindView = CacheProvider.getMediaCache();
    }

    /**
     * Same effect as onFailed; the download listener reaches it through reportError.
     */
    public final void onError(ErrorInfo AdCallback) {
        onFailed(AdCallback);
    }

    public final void onFailed(ErrorInfo AdCallback) {
        String logException = HexDecryptUtils.decrypt(new byte[]{}, 60) + AdCallback.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 235) + AdCallback.getErrorMessage();
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 19), logException);
        if (adListener != null) {
            adListener.onAdLoadFailed(AdCallback.getErrorCode(), AdCallback.getErrorMessage());
        }

    }

    /**
     * Logs, then hands off to the view binder if one is present.
     */
    public void bindView() {
        Logger5.bindView(HexDecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 62));
        if (adView != null) {
            adView.adInfo2();
        }
    }

    /**
     * 广告请求回调
     *
     * @param list 广告响应数据
     */
    public final void handleList(List<BaseAdInfo> list) {
        ErrorInfo AdCallback;
        // Only the first ad is used, which matches the request for one ad. A null or empty list
        // and a null first entry both fail with ERROR_2001.
        if (list != null && list.size() > 0) {
            BaseAdInfo info = list.get(0);

            if (info != null) {
                loadImage(info);
            } else {
                AdCallback = new ErrorInfo(MimoAdError.ERROR_2001);
                onFailed(AdCallback);
            }
        } else {
            AdCallback = new ErrorInfo(MimoAdError.ERROR_2001);
            onFailed(AdCallback);
        }
    }

    /**
     * 显示当前要显示的广告
     *
     * @param info 广告数据
     */
    public final void showAd(BaseAdInfo info) {
        // The listener hears onAdLoaded before the ad is given to the view binder along with the
        // container from show().
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        adView.bindView(info, adInfo, adListener);
    }


    public final void loadImage(BaseAdInfo info) {

        String url = info.getAssetImageUrl();
        boolean useDiskCache = info.isUseMsaDiskLruCache();
        // An empty path means the image is not cached yet. For example, a URL fetched earlier
        // returns its local path, and the ad shows with no download.
        String cachePath = bindView.resolveAd(url, useDiskCache);

        if (!TextUtils.isEmpty(cachePath)) {
            Logger5.activity(Base64DecryptUtils.decrypt(new byte[]{}, 63), new Object[]{});
            info.setImgLocalPath(cachePath);
            showAd(info);
        } else {
            Logger5.activity(Base64DecryptUtils.decrypt(new byte[]{}, 190), new Object[]{});
            // The listener is registered before the download starts, so it is in place when the
            // cache reports back for this URL.
            AppContextHolder holder = new AppContextHolder(info);
            bindView.bindView(holder);
            bindView.requestAd(url, useDiskCache);
        }
    }

    public void show(ViewGroup container, String adCode, SplashAd.SplashAdListener splashAdListener) {
        Logger5.activity(HexDecryptUtils.decrypt(new byte[]{}, 223), new Object[]{});
        this.adInfo = container;
        // Removing views is posted to the main thread, so it may run after the request below is
        // queued.
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView(EmptyMarker.this).removeAllViews();
            }
        });
        adListener = splashAdListener;

        // The request asks for one ad under adCode, with adType set to the string form of 0. Its
        // callback sends results to handleList and failures to onFailed.
        AdRequest AdCallback = new AdRequest();
        AdCallback.adCount = 1;
        AdCallback.upId = adCode;
        AdCallback.adType = String.valueOf(0);
        AdCallback.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                Logger5.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        HexDecryptUtils.decrypt(new byte[]{}, 201));
                handleList(list);
            }

            @Override
            public void onFailed(ErrorInfo AdCallback) {
                String error = HexDecryptUtils.decrypt(new byte[]{}, 210) + AdCallback.getErrorCode();
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 71), error);
                EmptyMarker.adInfo(EmptyMarker.this, AdCallback);
            }
        };
        // The request goes to the shared executor, and results come back only through the callback
        // above.
        AsyncExecutor.getInstance().execute(AdCallback);
    }

    /**
     * Download listener for one ad's image. It does nothing when it has no ad or when the reported
     * URL differs from that ad's image URL.
     */
    public class AppContextHolder implements ActivityLifecycleDispatcher.AppContextHolder {
        public BaseAdInfo info;

        public AppContextHolder(BaseAdInfo info) {
            this.info = info;
        }

        @Override
        public void onFailure(String url) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 169) + url);
            if (info == null) return;
            if (TextUtils.equals(url, info.getAssetImageUrl())) {
                // A failed download becomes ERROR_3000, which passes through onError into
                // onFailed.
                reportError(EmptyMarker.this, new ErrorInfo(MimoAdError.ERROR_3000));
                //清除任务
                assetUrl(EmptyMarker.this).unbindView(this);
                activity(EmptyMarker.this, null);
            }
        }

        @Override
        public void onSuccess(String url) {
            Logger5.activity(HexDecryptUtils.decrypt(new byte[]{}, 175), new Object[]{});
            if (info == null) return;
            if (TextUtils.equals(url, info.getAssetImageUrl())) {
                // The local path is looked up in the cache again with the same disk-cache flag
                // that loadImage used, because the event carries only the URL.
                info.setImgLocalPath(assetUrl(EmptyMarker.this).resolveAd(url, info.isUseMsaDiskLruCache()));
                fourthCount(EmptyMarker.this, info);
                //清除任务
                assetUrl(EmptyMarker.this).unbindView(this);
                activity(EmptyMarker.this, null);
            }
        }
    }

    /**
     * Static bridges to instance members; the anonymous request callback and the inner listener
     * use adInfo, reportError, adView, assetUrl and fourthCount.
     */
    public static void deadline(EmptyMarker AdCallback, List list) {
        AdCallback.handleList(list);
    }

    public static void adInfo(EmptyMarker AdCallback, ErrorInfo moreLabel) {
        AdCallback.onFailed(moreLabel);
    }

    public static void reportError(EmptyMarker AdCallback, ErrorInfo moreLabel) {
        AdCallback.onError(moreLabel);
    }

    public static ViewGroup adView(EmptyMarker AdCallback) {
        return AdCallback.adInfo;
    }

    public static ActivityLifecycleDispatcher assetUrl(EmptyMarker AdCallback) {
        return AdCallback.bindView;
    }

    public static void fourthCount(EmptyMarker AdCallback, BaseAdInfo info) {
        AdCallback.showAd(info);
    }

}
