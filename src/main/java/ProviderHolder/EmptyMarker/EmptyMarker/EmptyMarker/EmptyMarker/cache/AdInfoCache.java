/*
 * A static ConcurrentHashMap shared by every caller; put replaces any ad already stored under the
 * same id.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.cache;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 打开落地页的广告, 按广告id缓存, 页面按id取回
 */
public class AdInfoCache {
    public static final Map<Long, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        ads.put(id, adInfo);
    }
}
