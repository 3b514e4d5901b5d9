/*
 * Keeps a per-app boolean flag in a static map shared across the process. setFlag stores true,
 * resetFlag stores false, and getFlag reads the stored value. All three methods are static
 * synchronized, so they lock on the class and see each other's writes. getFlag also records a
 * tracking event on every read, and the event number depends only on its useServerFlag argument,
 * not on the stored value.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyStateCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are app ids. An id that was never set reads as false, so to getFlag a reset entry and a
     * missing entry look the same.
     */
    private static Map<String, Boolean> flagMap = new HashMap<>();
    private static boolean flagEnabled = false;
    private static final String cacheKey = Base64DecryptUtils.decrypt(new byte[]{}, 112);

    private VerifyStateCache() {
    }

    /**
     * Example: getFlag(true, id) tracks 2094 with an event type, while getFlag(false, id) tracks
     * 2092 with none. After setFlag(id) both calls return true; after resetFlag(id) both return
     * false.
     */
    public static synchronized boolean getFlag(boolean useServerFlag, String appId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(useServerFlag ? (byte) 1 : (byte) 0), appId}, null,
                changeQuickRedirect, true, 1089, new Class[]{boolean.class, String.class}, boolean.class);
        // When PatchProxy supports the call, its boxed result is returned directly, skipping both
        // tracking and the map.
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            OneTrackNumBean bean;
            if(useServerFlag) {
                bean = (new OneTrackNumBean.Builder()).num(2094).eventType(Base64DecryptUtils.decrypt(new byte[0], 52)).build();
                DataCollectFactory.getInstance().trackNum(bean);
            } else {
                bean = (new OneTrackNumBean.Builder()).num(2092).build();
                DataCollectFactory.getInstance().trackNum(bean);
            }

            Boolean f = flagMap.get(appId);
            // A missing entry yields null from the map, and that is turned into false rather than
            // unboxed.
            return f == null ? false : f.booleanValue();
        }
    }

    public static synchronized void setFlag(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, void.class).isSupported) return;
        flagMap.put(appId, true);
    }

    public static synchronized void resetFlag(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, void.class).isSupported) return;
        flagMap.put(appId, false);
    }
}
