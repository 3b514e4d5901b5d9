/*
 * Tracks ad resource downloads by id and passes their outcomes on to registered listeners. loadAd
 * records the id as in flight and hands it to the downloader. The downloader reports back through
 * the adInfo callback, which clears the id, settles the request through finish and notifies
 * listeners. resolveAd returns a stored path, or, when allowed and none exists, first makes a call
 * through the disk cache proxy service and then reads again.
 */
package ProviderHolder.sdk.core.base.impl.cache.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;
import ProviderHolder.sdk.core.internal.module.common.cache.BaseAdRequest;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.Logger5;

public class ActivityLifecycleDispatcher {
    public ResourceDownloader localTimeOffset;
    /**
     * Copy-on-write, so a listener that unbinds itself while being notified does not disturb the
     * iteration in progress.
     */
    public CopyOnWriteArraySet<ActivityLifecycleDispatcher.AppContextHolder> ctaView;
    public BaseAdRequest adView;
    /**
     * Ids handed to the downloader and not yet reported back; loadAd uses it to drop repeat
     * requests.
     */
    public List<String> synced;
    /**
     * Registered with the downloader in the constructor; both callbacks remove the id from synced
     * before anything else.
     */
    public ActivityUtils adInfo = new ActivityUtils() {
        @Override
        public void onDownloadResult(String cacheName, final boolean isFromMemCache) {
            // When the flag is true, a background cacheAd run is queued before listeners are told
            // the result.
            if (isFromMemCache) {
                ActivityLifecycleDispatcher.this.cacheAd(cacheName);
            }

            ActivityLifecycleDispatcher.this.synced.remove(cacheName);
            // Success is reported only when finish(id, true) returns true; otherwise failure
            // listeners fire even though the download itself succeeded.
            if (ActivityLifecycleDispatcher.this.adView.finish(cacheName, true)) {
                ActivityLifecycleDispatcher.this.notifySuccessListeners(cacheName);
            } else {
                ActivityLifecycleDispatcher.this.notifyFailureListeners(cacheName);
            }

        }

        @Override
        public void onDownloadFailed(String adId, int statusCode) {
            ActivityLifecycleDispatcher.this.synced.remove(adId);
            // The result of finish is not checked here; failure listeners fire regardless.
            ActivityLifecycleDispatcher.this.adView.finish(adId, false);
            ActivityLifecycleDispatcher.this.notifyFailureListeners(adId);
        }
    };

    public ActivityLifecycleDispatcher(BaseAdRequest adRequest, ResourceDownloader activity) {
        this.adView = adRequest;
        this.localTimeOffset = activity;
        this.synced = new ArrayList<>();
        this.ctaView = new CopyOnWriteArraySet<>();
        activity.registerListener(this.adInfo);
    }

    public synchronized void bindView(ActivityLifecycleDispatcher.AppContextHolder listener) {
        this.ctaView.add(listener);
    }

    public synchronized void unbindView(ActivityLifecycleDispatcher.AppContextHolder listener) {
        this.ctaView.remove(listener);
    }

    public void loadAd(String adId, boolean isShow, boolean tipActiveClick) {
        // Null or empty ids are ignored.
        if (!TextUtils.isEmpty(adId)) {
            // Skip ids that are already being downloaded
            if (this.synced.contains(adId)) {
                return;
            }

            // The id is added before the downloader is called, so a second loadAd for it returns
            // early until one of the callbacks removes it.
            this.synced.add(adId);
            Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 7), new Object[0]);
            // Passes the result of the request's load for this id, plus both flags unchanged, to
            // the downloader.
            this.localTimeOffset.bindView(adId, this.adView.load(adId), isShow, tipActiveClick);
        }

    }

    public String resolveAd(String adId, boolean canLoad) {
        if (!TextUtils.isEmpty(adId)) {
            // A stored path is returned at once, with no proxy call and no download.
            String path = this.adView.read(adId);
            if (path != null) {
                Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 105));
                return path;
            }

            // Not cached yet: try to restore the entry through the disk cache proxy
            if (canLoad) {
                try {
                    int ret = (new MsaDiskLruCacheProxyService(AppContext.getContext())).b(this.adView.buildKey(adId));
                    // Only a return of 0 leads to load followed by finish(id, true), so that the
                    // final read can find the entry.
                    if (ret == 0) {
                        Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 62));
                        this.adView.load(adId);
                        this.adView.finish(adId, true);
                    } else {
                        Logger5.log(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 20) + ret);
                    }
                } catch (Throwable e) {
                    Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 101) + e.getMessage());
                }
            }

            // Can still be null, for example when canLoad is false or the proxy call returned a
            // value other than 0.
            return this.adView.read(adId);
        } else {
            return null;
        }
    }

    public void requestAd(String adId, boolean fromUser) {
        // fromUser becomes isShow, and tipActiveClick is always false.
        this.loadAd(adId, fromUser, false);
    }

    /**
     * Shares this object's lock with bindView and unbindView, so no listener is added or removed
     * during a pass from another thread.
     */
    public final synchronized void notifySuccessListeners(String adId) {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 3) + adId);
        Iterator iterator = this.ctaView.iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleDispatcher.AppContextHolder listener = (ActivityLifecycleDispatcher.AppContextHolder)iterator.next();
            if (listener != null) {
                listener.onSuccess(adId);
            }
        }

    }

    public final synchronized void notifyFailureListeners(String adId) {
        Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 108), new Object[0]);
        Iterator iterator = this.ctaView.iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleDispatcher.AppContextHolder listener = (ActivityLifecycleDispatcher.AppContextHolder)iterator.next();
            if (listener != null) {
                listener.onFailure(adId);
            }
        }

    }

    /**
     * Runs on the shared executor, off the callback's thread; result codes and errors are only
     * logged and never reach listeners.
     */
    public final void cacheAd(final String adId) {
        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = (new MsaDiskLruCacheProxyService(AppContext.getContext())).a(ActivityLifecycleDispatcher.this.adView.buildKey(adId));
                    if (result == 0) {
                        Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 159));
                    } else {
                        Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 251) + result);
                    }
                } catch (Throwable e) {
                    Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e.getMessage());
                }

            }
        });
    }

    // Receives the per-id outcome of a download
    public interface AppContextHolder {
        /**
         * Called once per bound listener when finish(id, true) returns true after a completed
         * download.
         */
        void onSuccess(String adId);

        /**
         * Called when a download fails, or when it completes but finish(id, true) returns false.
         */
        void onFailure(String adId);
    }
}
