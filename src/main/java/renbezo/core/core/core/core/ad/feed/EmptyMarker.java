/*
 * Loads a single feed ad and makes sure its image and, for video ads, its video are in local
 * storage before telling the listener the resource is cached. loadAd resets both readiness flags
 * and submits a one-ad request to AsyncExecutor. A successful result goes to bindAdInfo, which
 * reports request success and then has cacheAssets look up each URL in the media cache. Missing
 * media is downloaded through fetchMedia, whose inner ActivityUtils callback sets the matching
 * flag or reports failure. tryFinish runs after each step and posts the cached callback only when
 * both flags are true; display and release go through the adView field.
 */
package renbezo.core.core.core.core.ad.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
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

public class EmptyMarker {

    /**
     * Listener set by loadAd; each notify method skips silently when it is null.
     */
    public FeedAd.FeedLoadListener loadListener;
    public BaseAdInfo adInfo;
    /**
     * Media cache used both for local path lookups and for downloads; ActivityUtils instances are
     * bound to and unbound from it.
     */
    public ActivityLifecycleDispatcher loader = CacheProvider.getMediaCache();
    public CDKeyDialog adView = new CDKeyDialog();
    /**
     * Download callback currently bound to loader, or null when none is; fetchMedia creates it
     * lazily, and tryFinish or a matching failure clears it.
     */
    public ActivityUtils activityUtils;
    /**
     * Both flags start false in loadAd and become true when the file is found locally, when the ad
     * has no such media, or after a successful download; tryFinish needs both.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;

    /**
     * Static helpers let the inner class and anonymous Runnables reach fields and methods;
     * getActivityUtils stores u into the field and returns it.
     */
    public static ActivityUtils getActivityUtils(EmptyMarker empty, ActivityUtils u) {
        empty.activityUtils = u;
        return u;
    }

    public static BaseAdInfo getAdInfo(EmptyMarker empty) {
        return empty.adInfo;
    }

    public static ActivityLifecycleDispatcher getLoader(EmptyMarker empty) {
        return empty.loader;
    }

    public static boolean setImageReady(EmptyMarker empty, boolean value) {
        empty.imageReady = value;
        return value;
    }

    public static boolean setVideoReadyFlag(EmptyMarker empty, boolean value) {
        empty.videoReady = value;
        return value;
    }

    public static void callSetVideoReady(EmptyMarker empty, ErrorInfo error) {
        empty.setVideoReady(error);
    }

    public static void callBindAdInfo(EmptyMarker empty, BaseAdInfo info) {
        empty.bindAdInfo(info);
    }

    public static void callNotifyFailed(EmptyMarker empty, ErrorInfo error) {
        empty.notifyFailed(error);
    }

    public static void callTryFinish(EmptyMarker empty) {
        empty.tryFinish();
    }

    public static void notifyAdCached(EmptyMarker empty) {
        empty.notifyCached();
    }

    /**
     * Success is reported before caching starts, so onAdRequestSuccess comes before
     * onAdResourceCached for the same ad.
     */
    public final void bindAdInfo(BaseAdInfo info) {
        adInfo = info;
        notifyRequestSuccess();
        cacheAssets(info);
    }

    public final void cacheAssets(BaseAdInfo info) {
        String assetUrl = info.getAssetImageUrl();
        // An empty image URL counts as ready, since there is nothing to cache.
        if (!TextUtils.isEmpty(assetUrl)) {
            String localPath = loader.resolveAd(assetUrl, info.isUseMsaDiskLruCache());
            // An empty resolved path means a cache miss; the flag stays false until
            // ActivityUtils.onSuccess sets it.
            if (TextUtils.isEmpty(localPath)) {
                Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 185));
                fetchMedia(assetUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 206));
                info.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        // Non-video ads mark video ready at once; for video ads the URL is looked up without an
        // emptiness check.
        if (info.isVideoAd()) {
            String videoUrl = info.getVideoUrl();
            String localPath = loader.resolveAd(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                fetchMedia(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                info.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // Example: image cached and video missing leaves imageReady true and videoReady false, so
        // this call does nothing and completion waits for the download callback.
        tryFinish();
    }

    // Registers the download callback once, then starts downloading the given resource.
    public final void fetchMedia(String url, boolean useMsaDiskLruCache) {
        // One callback serves both downloads, so it is bound only once; a second fetchMedia call
        // in the same load only issues another request.
        if (activityUtils == null) {
            activityUtils = new ActivityUtils();
            loader.bindView(activityUtils);
        }
        loader.requestAd(url, useMsaDiskLruCache);
    }

    public final void notifyCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    // Reports the failure to the listener through the task runner.
    public final void setVideoReady(ErrorInfo error) {
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callNotifyFailed(EmptyMarker.this, error);
            }
        });
    }

    /**
     * Wraps the cached notification in a Runnable handed to runOnMainThread instead of calling the
     * listener directly.
     */
    public final void postFinish() {
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyAdCached(EmptyMarker.this);
            }
        });
    }

    public final void notifyFailed(ErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    // Once image and video are both available, reports the cache and drops the download callback.
    public final void tryFinish() {
        if (imageReady && videoReady) {
            postFinish();
            // Unbinding happens right after postFinish returns, whether or not the posted
            // notification has run; when nothing was downloaded, activityUtils is null here and
            // null is passed to unbindView.
            loader.unbindView(activityUtils);
            activityUtils = null;
        }
    }

    /**
     * releaseAd and getView check adView for null, while showAd and setSkipped call it directly;
     * adView is set at construction and not reassigned in this class.
     */
    public void releaseAd() {
        if (adView != null)
            adView.release();
    }

    public void showAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        // Shows whatever adInfo holds, which is null until a load succeeds.
        adView.showAd(activity, container, adInfo, listener);
    }

    public View getView() {
        if (adView != null)
            return adView.getView(adInfo);
        return null;
    }

    public void setSkipped(boolean visible) {
        adView.setVisible(visible);
    }

    public void loadAd(final String adId, FeedAd.FeedLoadListener listener) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 128));
        loadListener = listener;
        // Resetting the flags lets the same instance load again; an earlier download callback is
        // left bound.
        imageReady = false;
        videoReady = false;
        AdRequest request = new AdRequest();
        // Asks for exactly one ad of type "0"; only the first element of the result is used.
        request.adCount = 1;
        request.upId = adId;
        request.adType = String.valueOf(0);
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> infos) {
                // A null or empty list and a null first element both map to error 2001.
                if (infos != null && infos.size() > 0) {
                    BaseAdInfo info = infos.get(0);
                    if (info == null) {
                        notifyFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }

                    Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 232));
                    bindAdInfo(info);
                } else {
                    notifyFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onFailed(ErrorInfo error) {
                // A failure from the request itself is passed unchanged to the listener.
                String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 112) + error.getErrorCode();
                Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 164), errorMsg);
                notifyFailed(error);
            }
        };

        AsyncExecutor.getInstance().execute(request);
    }

    /**
     * Receives download results from loader for every URL while bound, so each method compares the
     * URL with the current ad's image and video URLs.
     */
    public class ActivityUtils implements ActivityLifecycleDispatcher.AppContextHolder {
        @Override
        public void onFailure(String assetUrl) {
            String f = HexDecryptUtils.decrypt(new byte[]{}, 214) + assetUrl;
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 96), f);
            // Only a failure for this ad's image or video ends the load: it reports error 3000
            // through setVideoReady and unbinds itself; other URLs are logged and ignored.
            if (adInfo != null && (TextUtils.equals(assetUrl, adInfo.getAssetImageUrl()) || TextUtils.equals(assetUrl, adInfo.getVideoUrl()))) {
                setVideoReady(new ErrorInfo(MimoAdError.ERROR_3000));
                getLoader(EmptyMarker.this).unbindView(this);
                getActivityUtils(EmptyMarker.this, null);
            }
        }

        @Override
        public void onSuccess(String url) {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            if (adInfo != null) {
                // The local path is read back from the cache after download; the image URL is
                // checked first, so if both URLs were equal only the image flag would be set.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    setImageReady(EmptyMarker.this, true);
                    adInfo.setImgLocalPath(getLoader(EmptyMarker.this).resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    setVideoReadyFlag(EmptyMarker.this, true);
                    adInfo.setVideoLocalPath(getLoader(EmptyMarker.this).resolveAd(url, adInfo.isUseMsaDiskLruCache()));
                }
            }

            // Runs even for unrelated URLs; it finishes only when both flags are already true.
            tryFinish();
        }
    }
}
