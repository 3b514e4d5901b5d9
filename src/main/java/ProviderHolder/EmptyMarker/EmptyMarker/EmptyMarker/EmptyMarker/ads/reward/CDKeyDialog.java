/*
 * Loads one reward video ad, makes its media available locally, and later shows it. load sends a
 * one-ad request through AsyncExecutor, and handleAds takes the first result on a background
 * executor. setAdImageInfo then resolves the image, icon, screenshots and video from the media
 * cache, either marking each one ready or starting a download. SdkBridge receives download results
 * and updates the same flags and maps. notifyLoadSuccess reports success on the main thread only
 * after all four readiness flags are true. showAd launches the activity that matches the template,
 * passing the ad id, and failures reach the listener's onAdLoadFailed.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ads.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.cache.AdInfoCache;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.io.IoUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher;
import app.module.core.ad.sdk.ui.cache.EmptyMarker;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.Logger5;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.TemplateUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;

/**
 * Each instance tracks one ad at a time. load resets only the four readiness flags; the screenshot
 * maps and adView keep their old contents until setAdImageInfo replaces them.
 */
public class CDKeyDialog {
    /**
     * Set in handleAds before startCaching, because setAdImageInfo reads it to decide whether the
     * icon and screenshots must be fetched.
     */
    public RewardTemplateType templateType;
    /**
     * Created by download the first time a resource has to be fetched. It is set back to null
     * after a reported failure, so the next download binds a new one.
     */
    public SdkBridge sdkBridge;
    /**
     * Rebuilt by buildIntent on every showAd call.
     */
    public Intent showIntent;
    /**
     * Stored by load. It gets onAdRequestSuccess, onAdLoadSuccess and onAdLoadFailed, and is also
     * the target of the reflective call in setDspWeight.
     */
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * The ad whose assets are being cached. It is null until the first setAdImageInfo call, and
     * showAd and destroy check for that.
     */
    public BaseAdInfo adView;
    // Readiness of the image, video, icon and screenshot resources
    public boolean adInfo;
    /**
     * Video readiness: true when the video is local or the ad is not a video ad.
     */
    public boolean container;
    /**
     * Icon readiness: true when the icon is local, has no URL, or the template does not need it.
     */
    public boolean bannerView;
    /**
     * Screenshot readiness. For TEMPLATE_6 layouts it becomes true once every pending screenshot
     * has finished and at least one succeeded; for all other templates it is true at once.
     */
    public boolean dispatchShowReport;
    // Screenshot url -> download finished (successfully or not)
    public final Map<String, Boolean> getViewBinder;
    // Screenshot url -> download succeeded
    public final Map<String, Boolean> notifyAdShown;
    // Screenshot url -> local path
    public final Map<String, String> getContext;
    /**
     * The media cache from CacheProvider. resolveAd gives a local path, and an empty result is
     * treated as "not cached". requestAd starts a download, and bindView/unbindView attach and
     * detach the SdkBridge that hears the outcome.
     */
    public ActivityLifecycleDispatcher activity;

    /**
     * All flags start false, so notifyLoadSuccess cannot fire before setAdImageInfo has run.
     */
    public CDKeyDialog() {
        adInfo = false;
        container = false;
        bannerView = false;
        dispatchShowReport = false;
        getViewBinder = new HashMap<>();
        notifyAdShown = new HashMap<>();
        getContext = new HashMap<>();
        this.activity = CacheProvider.getMediaCache();
    }

    /**
     * The static accessors below let the anonymous runnables and SdkBridge reach this object's
     * state. Each setter returns the value it was given.
     */
    public static Map getContextMap(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.getContext;
    }

    public static boolean setBannerFlag(CDKeyDialog cdKeyDialog, boolean x) {
        cdKeyDialog.bannerView = x;
        return x;
    }

    public static void applyDspWeight(CDKeyDialog cdKeyDialog, BaseAdInfo info) {
        cdKeyDialog.setDspWeight(info);
    }

    public static void dispatchLoadFailed(CDKeyDialog cdKeyDialog, ErrorInfo error) {
        cdKeyDialog.notifyLoadFailedWith(error);
    }

    public static BaseAdInfo getAdView(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.adView;
    }

    public static boolean isAllScreenshotsFinished(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.allScreenshotsFinished();
    }

    public static boolean setDispatchFlag(CDKeyDialog cdKeyDialog, boolean x) {
        cdKeyDialog.dispatchShowReport = x;
        return x;
    }

    public static boolean setContainerFlag(CDKeyDialog cdKeyDialog, boolean x) {
        cdKeyDialog.container = x;
        return x;
    }

    /**
     * Despite its name, this only reruns the readiness gate; success is reported only when all
     * four flags are true.
     */
    public static void runLoadCheck(CDKeyDialog cdKeyDialog) {
        cdKeyDialog.notifyLoadSuccess();
    }

    public static RewardTemplateType setTemplateType(CDKeyDialog cdKeyDialog, RewardTemplateType templateType) {
        cdKeyDialog.templateType = templateType;
        return templateType;
    }

    public static void handleAdList(CDKeyDialog cdKeyDialog, List list) {
        cdKeyDialog.handleAds(list);
    }

    public static SdkBridge setSdkBridge(CDKeyDialog cdKeyDialog, SdkBridge sdkBridge) {
        cdKeyDialog.sdkBridge = sdkBridge;
        return sdkBridge;
    }

    public static boolean isAnyScreenshotSucceeded(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.anyScreenshotSucceeded();
    }

    public static void startCaching(CDKeyDialog cdKeyDialog, BaseAdInfo info) {
        cdKeyDialog.setAdImageInfo(info);
    }

    public static boolean setAdFlag(CDKeyDialog cdKeyDialog, boolean x) {
        cdKeyDialog.adInfo = x;
        return x;
    }

    public static void postLoadFailedFor(CDKeyDialog cdKeyDialog, ErrorInfo error) {
        cdKeyDialog.postLoadFailed(error);
    }

    public static ActivityLifecycleDispatcher getActivity(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.activity;
    }

    public static boolean getDispatchFlag(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.dispatchShowReport;
    }

    public static Map getNotifyAdShown(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.notifyAdShown;
    }

    public static Map getViewBinderMap(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.getViewBinder;
    }

    /**
     * Calls the listener on the current thread. finishWithCallback wraps this call in a
     * main-thread post.
     */
    public static void dispatchLoadSuccess(CDKeyDialog cdKeyDialog) {
        cdKeyDialog.deliverLoadSuccess();
    }

    public static RewardVideoAd.RewardVideoLoadListener getLoadListener(CDKeyDialog cdKeyDialog) {
        return cdKeyDialog.loadListener;
    }

    /**
     * An empty map means no screenshot had to be downloaded, so the result is true. Null values
     * count as failures. Example: {a=false, b=true} returns true, while {a=false} returns false.
     */
    public final boolean anyScreenshotSucceeded() {
        if (this.notifyAdShown.isEmpty()) {
            return true;
        }
        boolean result = false;
        for (Map.Entry<String, Boolean> entry : notifyAdShown.entrySet()) {
            Boolean isShow = entry.getValue();
            if (isShow != null && isShow) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * notifyLoadSuccess may run on the background executor or on a download callback thread, so
     * the success callback is posted to the main thread.
     */
    public final void finishWithCallback() {
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CDKeyDialog.dispatchLoadSuccess(CDKeyDialog.this);
            }
        });
    }

    /**
     * Logs the code and message, then notifies the listener on the calling thread. handleAds and
     * the request callback call this directly, while postLoadFailed first moves it to the main
     * thread.
     */
    public final void notifyLoadFailedWith(ErrorInfo adError) {
        String errorInfo = new StringBuilder()
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 232))
                .append(adError.getErrorCode())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 33))
                .append(adError.getErrorMessage()).toString();
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 43), errorInfo);
        RewardVideoAd.RewardVideoLoadListener listener = this.loadListener;
        if (listener != null) {
            listener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    /**
     * Needs a loaded adView and a non-null activity; otherwise it only logs which of the two was
     * null. Any exception while launching is logged and not rethrown.
     */
    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            if (this.adView != null && activity != null) {
                Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 74),
                                HexDecryptUtils.decrypt(new byte[]{}, 241));
                this.adView.setLaunchActivity(activity);
                // The intent carries only the id, so the ad object, now holding its launch
                // activity, is stored in AdInfoCache under that same id.
                AdInfoCache.put(this.adView.getId(), this.adView);
                buildIntent(activity);
                // The interaction listener is registered per ad id. The put is skipped when the
                // same instance is already registered.
                if (EmptyMarker.getInstance().getListener(this.adView.getId()) != listener) {
                    EmptyMarker.getInstance().putListener(this.adView.getId(), listener);
                }
                activity.startActivity(showIntent);
            } else {
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 45),
                                new StringBuilder()
                                        .append(HexDecryptUtils.decrypt(new byte[]{}, 255))
                                        .append(this.adView == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 176)).append(activity == null)
                                        .toString()
                );
            }
        } catch (Exception e) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                            Base64DecryptUtils.decrypt(new byte[]{}, 243),
                            e);
        }
    }

    /**
     * New-style templates open RewardVideoAdActivityNew and the rest open RewardVideoAdActivity.
     * Requires adView to be non-null.
     */
    public final void buildIntent(Activity activity) {
        this.showIntent = TemplateUtils.isNewTemplate(this.adView.getTemplateType()) ? new Intent(activity, RewardVideoAdActivityNew.class)
                : new Intent(activity, RewardVideoAdActivity.class);

        Intent intent = this.showIntent;
        long id = this.adView.getId();
        // The ad id is the only payload placed in the intent.
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 1), id);
    }

    /**
     * Clearing the flags here stops a previous ad's readiness from completing this load. The
     * request runs asynchronously, and its callback hands the result to handleAds or to
     * dispatchLoadFailed.
     */
    public void load(String adLabelText, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        this.adInfo = false;
        this.container = false;
        this.bannerView = false;
        this.dispatchShowReport = false;
        AdRequest params = new AdRequest();
        // Only one ad is requested, matching handleAds, which uses only the first list element.
        params.adCount = 1;
        params.upId = adLabelText;
        params.adType = String.valueOf(0);
        params.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                CDKeyDialog.handleAdList(CDKeyDialog.this, list);
            }

            @Override
            public void onFailed(ErrorInfo adError) {
                CDKeyDialog.dispatchLoadFailed(CDKeyDialog.this, adError);
            }
        };
        AsyncExecutor.getInstance().execute(params);
    }

    /**
     * Runs on the background executor. A null list, an empty list, or a null first element all end
     * in ERROR_2001. The template type is set before startCaching because setAdImageInfo reads it.
     */
    public final void handleAds(final List<BaseAdInfo> ads) {
        AppExecutors.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                List list = ads;
                if (list != null && list.size() > 0) {
                    BaseAdInfo info = ads.get(0);
                    if (info == null) {
                        CDKeyDialog.dispatchLoadFailed(CDKeyDialog.this, new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    if (CDKeyDialog.getLoadListener(CDKeyDialog.this) != null) {
                        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 56),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 223));
                        // The request itself succeeded at this point; load success is reported
                        // later, once the assets are local.
                        CDKeyDialog.getLoadListener(CDKeyDialog.this).onAdRequestSuccess();
                    }
                    CDKeyDialog.setTemplateType(CDKeyDialog.this, RewardTemplateType.typeOf(info));
                    // The ad is cached by id before its assets are ready.
                    AdInfoCache.put(info.getId(), info);
                    CDKeyDialog.applyDspWeight(CDKeyDialog.this, info);
                    CDKeyDialog.startCaching(CDKeyDialog.this, info);
                    return;
                }
                CDKeyDialog.dispatchLoadFailed(CDKeyDialog.this, new ErrorInfo(MimoAdError.ERROR_2001));
            }
        });
    }

    /**
     * Main-thread variant of notifyLoadFailedWith, used by SdkBridge failure reports.
     */
    public final void postLoadFailed(final ErrorInfo adError) {
        sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CDKeyDialog.dispatchLoadFailed(CDKeyDialog.this, adError);
            }
        });
    }

    /**
     * Only one bridge is bound at a time, and every download shares it. Once a failure clears
     * sdkBridge, the next call binds a fresh bridge before requesting.
     */
    public final void download(String url, boolean useMsaDiskLruCache) {
        if (this.sdkBridge == null) {
            SdkBridge bridge = this.sdkBridge = new SdkBridge();
            this.activity.bindView(bridge);
        }
        this.activity.requestAd(url, useMsaDiskLruCache);
    }

    /**
     * Can run several times, once at the end of setAdImageInfo and after each download callback.
     * Whenever all four flags are true, it stores a video frame under the ad id and then posts
     * success.
     */
    public final void notifyLoadSuccess() {
        if (adInfo && container && bannerView && dispatchShowReport) {
            EmptyMarker.getInstance().putBitmap(this.adView.getId(), extractFrame());
            finishWithCallback();
        }
    }

    public final void deliverLoadSuccess() {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 112),
                        Base64DecryptUtils.decrypt(new byte[]{}, 151));
        RewardVideoAd.RewardVideoLoadListener listener = this.loadListener;
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    /**
     * Returns null when the local video file is missing or when any step throws. The duration
     * metadata is in milliseconds and getFrameAtTime takes microseconds. For example, "15000"
     * gives 15,000,000 µs, and the nearest sync frame to the video's end is returned. A missing or
     * unparsable duration stays 0, which gives a frame near the start.
     */
    public final Bitmap extractFrame() {
        String localVideoPath = this.adView.getVideoLocalPath();
        boolean exists = IoUtils.fileExists(localVideoPath);
        Bitmap snapshot = null;
        if (!exists) {
            return null;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(localVideoPath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0L;
            try {
                duration = Long.parseLong(durationStr);
            } catch (Exception ignored) {
            }
            snapshot = retriever.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                            HexDecryptUtils.decrypt(new byte[]{}, 62));

            retriever.release();
        } catch (Exception ignored) {
        }
        return snapshot;
    }

    /**
     * Applies the same rule to each resource in turn. An empty URL means ready, a cached file sets
     * the local path and marks the resource ready, and anything else starts a download with the
     * flag left false. If everything was already cached, the final notifyLoadSuccess reports
     * success at once.
     */
    public final void setAdImageInfo(BaseAdInfo nativeResponse) {
        this.adView = nativeResponse;
        String assertImage = nativeResponse.getAssetImageUrl();
        if (!TextUtils.isEmpty(assertImage)) {
            String imageLocalPath = this.activity.resolveAd(assertImage, nativeResponse.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(imageLocalPath)) {
                Object[] args = {};
                Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 241), args);
                download(assertImage, nativeResponse.isUseMsaDiskLruCache());
            } else {
                Object[] args = {};
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 104), args);
                nativeResponse.setImgLocalPath(imageLocalPath);
                this.adInfo = true;
            }
        } else {
            this.adInfo = true;
        }
        // Old-style templates always need the icon; new ones need it only when the template type
        // asks for the app icon.
        if ((!TemplateUtils.isNewTemplate(this.adView.getTemplateType())) || this.templateType.isNeedDownloadAppIconResource()) {
            String iconCacheUrl = nativeResponse.getIconUrl();
            if (!TextUtils.isEmpty(iconCacheUrl)) {
                String iconLocalPath = this.activity.resolveAd(iconCacheUrl, nativeResponse.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Object[] args = {};
                    Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 29), args);
                    download(iconCacheUrl, nativeResponse.isUseMsaDiskLruCache());
                } else {
                    Object[] args = {};
                    Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 23), args);
                    nativeResponse.setIconLocalPath(iconLocalPath);
                    this.bannerView = true;
                }
            } else {
                this.bannerView = true;
            }
        } else {
            this.bannerView = true;
        }

        // Only new-style TEMPLATE_6 and TEMPLATE_6_HORIZONTAL use screenshots. The maps are
        // cleared first so that a previous ad's entries cannot affect this one.
        if (TemplateUtils.isNewTemplate(this.adView.getTemplateType())) {
            RewardTemplateType type = this.templateType;
            if (type == RewardTemplateType.TEMPLATE_6 || type == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                this.notifyAdShown.clear();
                this.getViewBinder.clear();
                this.getContext.clear();
                for (String url : nativeResponse.getAppScreenshotUrls()) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    String localPath = this.activity.resolveAd(url, nativeResponse.isUseMsaDiskLruCache());
                    if (!TextUtils.isEmpty(localPath)) {
                        Object[] args = {};
                        Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 108), args);
                        // A cached screenshot goes straight into the path map and is never added
                        // to the tracking maps.
                        this.getContext.put(url, localPath);
                        continue;
                    }
                    // A pending screenshot is entered as FALSE in both maps, meaning not finished
                    // and not succeeded; SdkBridge updates these entries.
                    Map<String, Boolean> map = this.notifyAdShown;
                    Boolean pending = Boolean.FALSE;
                    map.put(url, pending);
                    this.getViewBinder.put(url, pending);
                    Object[] args = {};
                    Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 198), args);
                    download(url, nativeResponse.isUseMsaDiskLruCache());
                }
                // Example: with three URLs of which two are cached, getViewBinder is {u3=false}.
                // The result is false, so the flag waits for SdkBridge to report u3. If all three
                // are cached, the map is empty and the flag is set here.
                if (allScreenshotsFinished()) {
                    nativeResponse.setAppScreenshotsLocalPath(this.getContext);
                    this.dispatchShowReport = true;
                }
            } else {
                this.dispatchShowReport = true;
            }
        } else {
            this.dispatchShowReport = true;
        }

        // The video is checked last. For a non-video ad the flag is set without any lookup.
        if (nativeResponse.isVideoAd()) {
            String videoLink = nativeResponse.getVideoUrl();
            String videoLocalPath = this.activity.resolveAd(videoLink, nativeResponse.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                Object[] args = {};
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 250), args);
                download(videoLink, nativeResponse.isUseMsaDiskLruCache());
            } else {
                Object[] args = {};
                Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 216), args);

                nativeResponse.setVideoLocalPath(videoLocalPath);
                this.container = true;
            }
        } else {
            this.container = true;
        }
        // Covers the case where no downloads were needed. Otherwise the bridge callbacks rerun
        // this check.
        notifyLoadSuccess();
    }

    /**
     * Removes what EmptyMarker holds under this ad's id; adView itself is kept.
     */
    public void destroy() {
        if (this.adView != null) {
            EmptyMarker.getInstance().remove(this.adView.getId());
        }
    }

    /**
     * Returns early when the ad has no DSP weight. Otherwise the weight is passed to the listener
     * through a reflectively found method that takes a JSONArray, but only if the listener's class
     * text contains a fixed marker. Any exception, including a null loadListener, is logged as a
     * warning and loading continues.
     */
    public final void setDspWeight(BaseAdInfo nativeResponse) {
        if (nativeResponse.getDspWeight() == null) {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                            HexDecryptUtils.decrypt(new byte[]{}, 131));
            return;
        }
        try {
            if (!this.loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                return;
            }
            Class listenerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 124));
            Method method = listenerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 127),
                    JSONArray.class);
            method.setAccessible(true);
            method.invoke(this.loadListener, nativeResponse.getDspWeight());
        } catch (Exception e) {
            Logger5.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 166),
                    HexDecryptUtils.decrypt(new byte[]{}, 182),
                    e);
        }
    }

    /**
     * True when no screenshot downloads are tracked. Only an explicit FALSE counts as unfinished,
     * so {a=true, b=false} gives false and {a=true} gives true.
     */
    public final boolean allScreenshotsFinished() {
        if (this.getViewBinder.isEmpty()) return true;
        boolean allFinished = true;
        for (Map.Entry<String, Boolean> entry : this.getViewBinder.entrySet()) {
            Boolean finished = entry.getValue();
            if (finished != null && !finished) {
                allFinished = false;
                break;
            }
        }
        return allFinished;
    }

    /**
     * Receives per-URL download results from the media cache. It matches the key against the
     * image, icon and video URLs, then against the tracked screenshots, and updates the outer
     * object's flags, maps and ad paths.
     */
    public class SdkBridge implements ActivityLifecycleDispatcher.AppContextHolder {
        public SdkBridge() {
        }

        /**
         * A failed screenshot is marked finished but not succeeded. Once all have finished, the
         * flag becomes whether any one succeeded, so a TEMPLATE_6 ad still loads with only some
         * screenshots. For example, a failure on {a=true, b=false} makes the flag true and reruns
         * the readiness check.
         */
        @Override
        public void onFailure(String key) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 11) + key;
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 198), msg);
            if (getAdView(CDKeyDialog.this) != null) {
                if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getAssetImageUrl())) {
                    setAdFlag(CDKeyDialog.this, false);
                } else if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getIconUrl())) {
                    setBannerFlag(CDKeyDialog.this, false);
                } else if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getVideoUrl())) {
                    setContainerFlag(CDKeyDialog.this, false);
                } else if (getViewBinderMap(CDKeyDialog.this).containsKey(key)) {
                    getViewBinderMap(CDKeyDialog.this).put(key, Boolean.TRUE);
                    getNotifyAdShown(CDKeyDialog.this).put(key, Boolean.FALSE);
                    if (isAllScreenshotsFinished(CDKeyDialog.this)) {
                        CDKeyDialog dialog = CDKeyDialog.this;
                        setDispatchFlag(dialog, isAnyScreenshotSucceeded(dialog));
                    }
                    if (getDispatchFlag(CDKeyDialog.this)) {
                        getAdView(CDKeyDialog.this).setAppScreenshotsLocalPath(getContextMap(CDKeyDialog.this));
                        runLoadCheck(CDKeyDialog.this);
                    }
                }
            }
            // Failure of the image, video or icon always fails the load with ERROR_3000. A
            // screenshot failure does so only when nothing is pending and none succeeded. The
            // bridge is then detached and cleared, so the next download gets a fresh one.
            if (getAdView(CDKeyDialog.this) != null && (TextUtils.equals(key, getAdView(CDKeyDialog.this).getAssetImageUrl())
                    || TextUtils.equals(key, getAdView(CDKeyDialog.this).getVideoUrl())
                    || TextUtils.equals(key, getAdView(CDKeyDialog.this).getIconUrl())
                    || (isAllScreenshotsFinished(CDKeyDialog.this) && !getDispatchFlag(CDKeyDialog.this)))) {
                postLoadFailedFor(CDKeyDialog.this, new ErrorInfo(MimoAdError.ERROR_3000));
                getActivity(CDKeyDialog.this).unbindView(this);
                setSdkBridge(CDKeyDialog.this, null);
            }
        }

        /**
         * The resource's flag is set and its local path is read back from the cache. A screenshot
         * sets the flag only when it was the last one pending, because earlier successes leave
         * other entries FALSE.
         */
        @Override
        public void onSuccess(String key) {
            Object[] args = {};
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 209), args);
            if (getAdView(CDKeyDialog.this) != null) {
                if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getAssetImageUrl())) {
                    setAdFlag(CDKeyDialog.this, true);
                    getAdView(CDKeyDialog.this).setImgLocalPath(getActivity(CDKeyDialog.this).resolveAd(key, getAdView(CDKeyDialog.this).isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getIconUrl())) {
                    setBannerFlag(CDKeyDialog.this, true);
                    getAdView(CDKeyDialog.this).setIconLocalPath(getActivity(CDKeyDialog.this).resolveAd(key, getAdView(CDKeyDialog.this).isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(key, getAdView(CDKeyDialog.this).getVideoUrl())) {
                    setContainerFlag(CDKeyDialog.this, true);
                    getAdView(CDKeyDialog.this).setVideoLocalPath(getActivity(CDKeyDialog.this).resolveAd(key, getAdView(CDKeyDialog.this).isUseMsaDiskLruCache()));
                } else if (getViewBinderMap(CDKeyDialog.this).containsKey(key)) {
                    Map map = getViewBinderMap(CDKeyDialog.this);
                    Boolean done = Boolean.TRUE;
                    map.put(key, done);
                    getNotifyAdShown(CDKeyDialog.this).put(key, done);
                    getContextMap(CDKeyDialog.this).put(key, getActivity(CDKeyDialog.this).resolveAd(key, getAdView(CDKeyDialog.this).isUseMsaDiskLruCache()));

                    if (isAllScreenshotsFinished(CDKeyDialog.this)) {
                        setDispatchFlag(CDKeyDialog.this, true);
                        getAdView(CDKeyDialog.this).setAppScreenshotsLocalPath(getContextMap(CDKeyDialog.this));
                    }
                }
            }
            // Runs for every key, including unmatched ones, so success is reported as soon as the
            // last outstanding resource arrives.
            runLoadCheck(CDKeyDialog.this);
        }
    }
}
