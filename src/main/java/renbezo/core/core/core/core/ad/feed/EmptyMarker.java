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

import renbezo.core.core.core.core.net.AdCallback;
import renbezo.core.core.core.core.net.api.AdRequester;
import renbezo.core.core.core.core.net.cache.ActivityLifecycleDispatcher;
import renbezo.core.core.core.core.net.cache.DispatcherFactory;
import renbezo.core.core.core.core.net.request.AdRequest;
import renbezo.core.core.core.core.util.Logger;
import renbezo.core.core.core.core.util.TaskRunner;
import renbezo.core.core.core.core.util.error.AdError;

public class EmptyMarker {

    public FeedAd.FeedLoadListener loadListener;
    public BaseAdInfo adInfo;
    public ActivityLifecycleDispatcher loader = DispatcherFactory.obtain();
    public CDKeyDialog adView = new CDKeyDialog();
    public ActivityUtils activityUtils;
    public boolean imageReady = false;
    public boolean videoReady = false;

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

    public static void callSetVideoReady(EmptyMarker empty, AdError error) {
        empty.setVideoReady(error);
    }

    public static void callBindAdInfo(EmptyMarker empty, BaseAdInfo info) {
        empty.bindAdInfo(info);
    }

    public static void callNotifyFailed(EmptyMarker empty, AdError error) {
        empty.notifyFailed(error);
    }

    public static void callTryFinish(EmptyMarker empty) {
        empty.tryFinish();
    }

    public static void notifyAdCached(EmptyMarker empty) {
        empty.notifyCached();
    }

    public final void bindAdInfo(BaseAdInfo info) {
        adInfo = info;
        notifyRequestSuccess();
        cacheAssets(info);
    }

    public final void cacheAssets(BaseAdInfo info) {
        String assetUrl = info.getAssetImageUrl();
        if (!TextUtils.isEmpty(assetUrl)) {
            String localPath = loader.cacheFile(assetUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 185));
                fetchMedia(assetUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 206));
                info.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        if (info.isVideoAd()) {
            String videoUrl = info.getVideoUrl();
            String localPath = loader.cacheFile(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                fetchMedia(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                info.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        tryFinish();
    }

    // Registers the download callback once, then starts downloading the given resource.
    public final void fetchMedia(String url, boolean useMsaDiskLruCache) {
        if (activityUtils == null) {
            activityUtils = new ActivityUtils();
            loader.bindCallback(activityUtils);
        }
        loader.fetch(url, useMsaDiskLruCache);
    }

    public final void notifyCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    // Reports the failure to the listener through the task runner.
    public final void setVideoReady(AdError error) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                callNotifyFailed(EmptyMarker.this, error);
            }
        });
    }

    public final void postFinish() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                notifyAdCached(EmptyMarker.this);
            }
        });
    }

    public final void notifyFailed(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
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
            loader.unbindCallback(activityUtils);
            activityUtils = null;
        }
    }

    public void releaseAd() {
        if (adView != null)
            adView.release();
    }

    public void showAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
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
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 128));
        loadListener = listener;
        imageReady = false;
        videoReady = false;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.tagId = adId;
        request.type = String.valueOf(0);
        request.callback = new AdCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> infos) {
                if (infos != null && infos.size() > 0) {
                    BaseAdInfo info = infos.get(0);
                    if (info == null) {
                        notifyFailed(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }

                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 232));
                    bindAdInfo(info);
                } else {
                    notifyFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onError(AdError error) {
                String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 112) + error.getCode();
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 164), errorMsg);
                notifyFailed(error);
            }
        };

        AdRequester.getInstance().fetch(request);
    }

    public class ActivityUtils implements ActivityLifecycleDispatcher.CacheCallback {
        @Override
        public void onDownloadFailed(String assetUrl) {
            String f = HexDecryptUtils.decrypt(new byte[]{}, 214) + assetUrl;
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 96), f);
            if (adInfo != null && (TextUtils.equals(assetUrl, adInfo.getAssetImageUrl()) || TextUtils.equals(assetUrl, adInfo.getVideoUrl()))) {
                setVideoReady(new AdError(MimoAdError.ERROR_3000));
                getLoader(EmptyMarker.this).unbindCallback(this);
                getActivityUtils(EmptyMarker.this, null);
            }
        }

        @Override
        public void onDownloadSuccess(String url) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    setImageReady(EmptyMarker.this, true);
                    adInfo.setImgLocalPath(getLoader(EmptyMarker.this).cacheFile(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    setVideoReadyFlag(EmptyMarker.this, true);
                    adInfo.setVideoLocalPath(getLoader(EmptyMarker.this).cacheFile(url, adInfo.isUseMsaDiskLruCache()));
                }
            }

            tryFinish();
        }
    }
}
