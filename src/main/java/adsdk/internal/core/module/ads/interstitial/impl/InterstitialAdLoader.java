/*
 * Loads one interstitial ad, waits until its image, video and icon files are in the local media
 * cache, and then tells the caller's listener it is ready. loadAd resets state and queues a one-ad
 * request. The request's callback hands the result to handleVideoList, which picks the first ad on
 * a background executor and routes it to handleImageAd for new templates or to handleVideoAd
 * otherwise. Both routes look up each asset in the cache, start downloads for the misses through a
 * single shared AssetDownloadCallback, and call checkReady, which fires only once all three flags
 * are true. Download results flip those flags and call checkReady again, while a failed tracked
 * download reports an error and detaches the callback.
 */
package adsdk.internal.core.module.ads.interstitial.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher;
import adsdk.internal.core.module.ads.utils.BitmapUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.io.IoUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.TemplateUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics.AnalyticsHelper;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.CDKeyDialog;
import sdk.lib.core.common.base.utils.Logger5;

public class InterstitialAdLoader {
    // Each flag turns true once its asset is cached locally or not needed.
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public InterstitialTemplateType templateType;
    /**
     * Shared media cache, used here in three ways: resolveAd turns a URL into a local path (empty
     * when not cached), requestAd starts a download, and bindView/unbindView attach the callback
     * that hears download results.
     */
    public final ActivityLifecycleDispatcher cacheLoader = CacheProvider.getMediaCache();
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    /**
     * Replaced on every loadAd, and it receives every notification. The notify methods check it
     * for null before use.
     */
    public InterstitialAd.InterstitialAdLoadListener adListener;
    /**
     * The ad being prepared. Set at the start of handleImageAd or handleVideoAd, and read later by
     * copyBitmap, the notify methods and showAd.
     */
    public BaseAdInfo adInfo;
    /**
     * Frame captured by copyBitmap when the ad became ready. It is passed to the new-template
     * controller in showAd and stays null for templates without a video frame.
     */
    public Bitmap bitmap;
    /**
     * The one download callback bound to cacheLoader while this ad has pending downloads. It is
     * null when none are pending.
     */
    public AssetDownloadCallback bridge;

    public void loadAd(String appId, final InterstitialAd.InterstitialAdLoadListener listener) {
        // Resetting the flags and unbinding the previous callback keeps late download results for
        // an earlier ad from marking assets of the new ad as ready.
        imageReady = false;
        videoReady = false;
        iconReady = false;
        cacheLoader.unbindView(bridge);
        bridge = null;
        this.adListener = listener;

        // Asks for exactly one ad for the given id. Success and failure both come back through the
        // callback set below.
        AdRequest bridgeManager = new AdRequest();
        bridgeManager.adCount = 1;
        bridgeManager.upId = appId;
        bridgeManager.adType = String.valueOf(0);
        bridgeManager.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                handleVideoList(list);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                notifyAdFailed(error);
            }
        };

        // The request runs asynchronously. Its callback only forwards, and handleVideoList moves
        // the asset work onto a background executor.
        AsyncExecutor.getInstance().execute(bridgeManager);
    }

    /**
     * Only the first ad in the list is used. A null or empty list, or a null first element, ends
     * with ERROR_2001 delivered on the background thread through notifyAdFailed.
     */
    public final void handleVideoList(final List<BaseAdInfo> ads) {
        AppExecutors.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo info = ads.get(0);
                    if (info != null) {
                        // Request success is reported before any asset is checked, so the listener
                        // hears it even if a download fails later.
                        notifyRequestSuccess();
                        // DSP weights are handed over before asset handling starts. Any failure
                        // there is logged and swallowed, so loading continues.
                        downloadAssetWithDsp(info);
                        // The template type picks the route. Both routes end by calling
                        // checkReady.
                        if (TemplateUtils.isNewTemplate(info.getTemplateType())) {
                            handleImageAd(info);
                        } else {
                            handleVideoAd(info);
                        }
                        return;
                    }
                    notifyAdFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                } else {
                    notifyAdFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * Old-template path. It checks image, then video, then icon, marks each cached one ready, and
     * queues downloads for the rest.
     */
    public final void handleVideoAd(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        // A non-empty path means the file is already cached, so it is recorded on the ad and no
        // download is needed.
        String localPath = cacheLoader.resolveAd(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            adInfo.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 97), new Object[0]);
            downloadAsset(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // Icon handling sits inside the video branch, so a non-video ad needs only its image: both
        // video and icon are marked ready below.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = cacheLoader.resolveAd(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoLocalPath)) {
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 214), new Object[0]);
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            } else {
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 37), new Object[0]);
                downloadAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            String iconUrl = adInfo.getIconUrl();
            // An ad without an icon URL counts its icon as ready, so it never waits for one.
            if (TextUtils.isEmpty(iconUrl) == false) {
                String iconLocalPath = cacheLoader.resolveAd(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 205), new Object[0]);
                    downloadAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 107), new Object[0]);
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            videoReady = true;
            iconReady = true;
        }
        // Fires at once when every asset was already cached. Otherwise the download callback calls
        // checkReady again as each file arrives.
        checkReady();
    }

    /**
     * Creates and binds the callback only on the first miss. For example, if image and video are
     * both uncached, the first call binds a new callback and the second reuses it, so one callback
     * tracks every download of this ad.
     */
    public final void downloadAsset(String url, boolean enableFileCache) {
        if (bridge == null) {
            bridge = new AssetDownloadCallback(adInfo);
            cacheLoader.bindView(bridge);
        }
        cacheLoader.requestAd(url, enableFileCache);
    }

    /**
     * Needs all three flags. The frame is captured before the listener is told, so showAd can use
     * it, and the callback is then unbound so no further results reach this load.
     */
    public final void checkReady() {
        boolean ready = imageReady && videoReady && iconReady;
        if (ready) {
            bitmap = copyBitmap();
            notifyLoaded();
            cacheLoader.unbindView(bridge);
            bridge = null;
        }
    }

    /**
     * Returns a frame only for the two GH template types or a video template, and null for
     * everything else or when the video file is missing. Any exception from the retriever also
     * ends in null, or in whatever frame was already assigned.
     */
    public final Bitmap copyBitmap() {
        if ((templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || TemplateUtils.isVideoTemplate(adInfo))) {
            Bitmap bitmap = null;
            String videoLocalPath = adInfo.getVideoLocalPath();
            if (!IoUtils.fileExists(videoLocalPath)) {
                return null;
            }
            try {
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                retriever.setDataSource(videoLocalPath);
                if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                    // GH templates take the sync frame nearest the start and copy it through
                    // BitmapUtils.
                    bitmap = BitmapUtils.copyBitmap(retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                    Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                            HexDecryptUtils.decrypt(new byte[]{}, 221));
                } else {
                    long time = 0;
                    try {
                        // The duration metadata is in milliseconds, and getFrameAtTime takes
                        // microseconds, hence the multiply by 1000 below. For example, 15000 ms
                        // becomes 15,000,000 µs, which selects the sync frame nearest the end. An
                        // unparsable value falls back to 0, the first frame.
                        time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        time = 0;
                    }
                    bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                            Base64DecryptUtils.decrypt(new byte[]{}, 10));
                }
                retriever.release();
                return bitmap;
            } catch (Exception e) {
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Posted to the main thread. The listener's success call comes first, then an analytics event
     * for the ad, stamped with the current time.
     */
    public final void notifyLoaded() {
        CDKeyDialog.runOnMainThread(() -> {
            if (adListener != null) {
                adListener.onAdLoadSuccess();
            }
            if (adInfo != null) {
                String upId = adInfo.getUpId();
                BaseAdInfo baseAdInfo = adInfo;
                long showTime = System.currentTimeMillis();
                AnalyticsHelper.trackAd(upId, baseAdInfo, Base64DecryptUtils.decrypt(new byte[]{}, 235),
                        null, showTime, null);
            }
        });
    }

    /**
     * Called directly on the background executor thread, unlike notifyLoaded, which posts to the
     * main thread.
     */
    public final void notifyRequestSuccess() {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                Base64DecryptUtils.decrypt(new byte[]{}, 187));
        if (adListener != null) {
            adListener.onAdRequestSuccess();
        }
    }

    /**
     * Runs on whatever thread calls it. With no listener, the error is dropped.
     */
    public final void notifyAdFailed(ErrorInfo e) {
        if (adListener != null) {
            adListener.onAdLoadFailed(e.getErrorCode(), e.getErrorMessage());
        }
    }

    /**
     * Main-thread variant, used by the download-failure path.
     */
    public final void postAdFailed(final ErrorInfo error) {
        CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyAdFailed(error);
            }
        });
    }

    /**
     * New-template path. Unlike the video path, it records templateType, which decides whether an
     * icon is needed and later how copyBitmap picks a frame. Assets are checked in the order
     * image, icon, video.
     */
    public final void handleImageAd(final BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        templateType = InterstitialTemplateType.typeOf(adInfo);
        String imageUrl = adInfo.getAssetImageUrl();
        String localPath = cacheLoader.resolveAd(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 117), new Object[0]);
            adInfo.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 30), new Object[0]);
            downloadAsset(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // Templates that don't need the app icon mark it ready without looking up the cache.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconLocalPath = cacheLoader.resolveAd(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 187), new Object[0]);
                    downloadAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 9), new Object[0]);
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = cacheLoader.resolveAd(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 211), new Object[0]);
                downloadAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 81), new Object[0]);
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        checkReady();
    }

    // Hands the DSP weights to a matching listener wrapper by reflection.
    public final void downloadAssetWithDsp(BaseAdInfo adInfo) {
        // Without DSP weights, a message is only logged and nothing is invoked.
        if (adInfo.getDspWeight() != null) {
            try {
                String listenerClsName = adListener.getClass().toString();
                // Acts only when the listener's class name contains one of two fixed strings. The
                // method is looked up on a class loaded by name and invoked on the listener with
                // the weights array. Any exception, including one from a null listener or a
                // missing class or method, is caught and logged.
                if (listenerClsName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 29))
                        || listenerClsName.contains(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
                    Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                    Method declaredMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 234), JSONArray.class);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(adListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                Logger5.logException(HexDecryptUtils.decrypt(new byte[]{}, 249),
                        Base64DecryptUtils.decrypt(new byte[]{}, 216), e);
            }
        } else {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                    Base64DecryptUtils.decrypt(new byte[]{}, 69));
        }
    }

    public void releaseAd() {
        uiController.e();
    }

    /**
     * Falls back to the old controller when the activity or ad is null or the template is not new.
     * Otherwise the new controller first receives the captured frame and is then handed the
     * activity, ad and listener.
     */
    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener adInteractionListener) {
        if (activity == null || adInfo == null || !(TemplateUtils.isNewTemplate(adInfo.getTemplateType()))) {
            uiController.a(activity, adInfo, adInteractionListener);
        } else {
            uiControllerNew.a(bitmap);
            uiControllerNew.a(activity, adInfo, adInteractionListener);
        }
    }

    /**
     * Static helpers read or write the loader's fields or call its methods on a given instance.
     * The inner callback goes through several of them, and each setter returns the value it
     * stored.
     */
    public static InterstitialAd.InterstitialAdLoadListener getAdLoadListener(InterstitialAdLoader o) {
        return o.adListener;
    }

    public static BaseAdInfo getAdInfo(InterstitialAdLoader o) {
        return o.adInfo;
    }

    public static boolean setVideoReady(InterstitialAdLoader o, boolean ready) {
        o.videoReady = ready;
        return ready;
    }

    public static boolean setImageReady(InterstitialAdLoader o, boolean ready) {
        o.imageReady = ready;
        return ready;
    }

    public static void checkReadyTemp(InterstitialAdLoader o) {
        o.checkReady();
    }

    public static boolean setIconReadyTemp(InterstitialAdLoader o, boolean ready) {
        o.iconReady = ready;
        return ready;
    }

    public static void downloadAssetWithDspTemp(InterstitialAdLoader o, BaseAdInfo info) {
        o.downloadAssetWithDsp(info);
    }

    public static void handleImageAdTemp(InterstitialAdLoader o, BaseAdInfo info) {
        o.handleImageAd(info);
    }

    public static void handleVideoAdTemp(InterstitialAdLoader o, BaseAdInfo info) {
        o.handleVideoAd(info);
    }

    public static void handleAdError(InterstitialAdLoader o, ErrorInfo err) {
        o.postAdFailed(err);
    }

    public static ActivityLifecycleDispatcher getCacheLoader(InterstitialAdLoader o) {
        return o.cacheLoader;
    }

    public static AssetDownloadCallback setBridgeTemp(InterstitialAdLoader o, AssetDownloadCallback b) {
        o.bridge = b;
        return b;
    }

    public static void notifyFailed(InterstitialAdLoader o, ErrorInfo err) {
        o.notifyAdFailed(err);
    }

    public static void reportRequestSuccess(InterstitialAdLoader o) {
        o.notifyRequestSuccess();
    }

    /**
     * Takes a raw List and passes it on unchanged to handleVideoList.
     */
    public static void handleVideoListTemp(InterstitialAdLoader o, List list) {
        o.handleVideoList(list);
    }

    // Tracks the asset downloads of the current ad.
    public class AssetDownloadCallback implements ActivityLifecycleDispatcher.AppContextHolder {

        /**
         * The ad captured when the callback was created. Its URLs decide which flag a finished
         * download sets.
         */
        public BaseAdInfo adInfo;

        public AssetDownloadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onSuccess(String url) {
            // The URL is matched against image, then video, then icon, and only the first match is
            // used. For example, if the icon URL equals the image URL, only the image flag is set
            // here. A matched asset's local path is resolved again from the cache and stored on
            // the ad.
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 26), new Object[0]);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    setImageReady(InterstitialAdLoader.this, true);
                    adInfo.setImgLocalPath(getCacheLoader(InterstitialAdLoader.this).resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    setVideoReady(InterstitialAdLoader.this, true);
                    getAdInfo(InterstitialAdLoader.this).setVideoLocalPath(getCacheLoader(InterstitialAdLoader.this).resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, getAdInfo(InterstitialAdLoader.this).getIconUrl())) {
                    setIconReadyTemp(InterstitialAdLoader.this, true);
                    getAdInfo(InterstitialAdLoader.this).setIconLocalPath(getCacheLoader(InterstitialAdLoader.this).resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Called even when no URL matched, so readiness is rechecked after every successful
            // download.
            checkReadyTemp(InterstitialAdLoader.this);
        }

        @Override
        public void onFailure(String url) {
            // The failed URL is appended to the logged message.
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67) + url);
            if (adInfo != null) {
                // Only failures for this ad's own image, video or icon URLs end the load. Other
                // URLs reported by the shared cache are ignored.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl())
                        || TextUtils.equals(url, adInfo.getIconUrl())) {
                    // ERROR_3000 is posted to the main thread. The callback is then unbound and
                    // cleared, so results from this ad's other pending downloads no longer reach
                    // the loader.
                    handleAdError(InterstitialAdLoader.this, new ErrorInfo(MimoAdError.ERROR_3000));
                    getCacheLoader(InterstitialAdLoader.this).unbindView(this);
                    InterstitialAdLoader.setBridgeTemp(InterstitialAdLoader.this, null);
                }
            }
        }
    }
}
