/*
 * Lazily builds one shared media cache. The store lives in the "media" folder of the app cache
 * directory, is capped at MAX_SIZE, and is paired with an SdkBridge for the context.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache;

import android.content.Context;

import java.io.File;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.download.SdkBridge;
import ProviderHolder.sdk.core.base.impl.cache.download.ActivityLifecycleDispatcher;
import ProviderHolder.sdk.core.internal.module.common.cache.AdInfo2;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * 媒体缓存: 素材与应用按地址下载到缓存目录下的磁盘缓存
 */
public class CacheProvider {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    public static final long MAX_SIZE = 200L * 1024 * 1024;
    public static volatile ActivityLifecycleDispatcher mediaCache;

    /**
     * Synchronized, so concurrent first calls build only one cache.
     */
    public static synchronized ActivityLifecycleDispatcher getMediaCache() {
        if (mediaCache == null) {
            Context context = AppContext.getContext();
            AdInfo2 store = AdInfo2.create(new File(context.getCacheDir(), "media").getPath(), MAX_SIZE);
            mediaCache = new ActivityLifecycleDispatcher(store, new SdkBridge(context));
        }
        return mediaCache;
    }
}
