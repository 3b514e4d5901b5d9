/*
 * Maps a config key to a small type id and its name, following one level of indirection through
 * AdCountStore when the configured value is large.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.store.AdCountStore;

import java.util.HashMap;
import java.util.Map;

public class AdTypeUtil {
    public static Integer cachedType;
    public static Map<Integer, String> typeNames;

    /**
     * Values below 10000 are returned directly. Larger ones are used as a key into AdCountStore,
     * e.g. a configured 10042 returns the int stored under "10042", or 0. cachedType is
     * overwritten on every call.
     */
    public static int getTypeId(String key) {
        Integer configured = Integer.valueOf(SdkContext.getInstance().getConfig().getInt(key, 0));
        cachedType = configured;
        if (configured.intValue() < 10000) {
            return cachedType.intValue();
        }
        int stored = AdCountStore.getInstance().getInt(String.valueOf(cachedType), 0);
        cachedType = Integer.valueOf(stored);
        return stored;
    }

    public static String getTypeName(String key) {
        if (typeNames == null) {
            // Built once. Only ids 2, 3 and 4 have names, so any other id, including the default
            // 0, yields null.
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 147));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 165));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 6));
        }
        return typeNames.get(Integer.valueOf(getTypeId(key)));
    }

    public static boolean isBetweenZeroAndOne(double value) {
        return value > 0.0d && value < 1.0d;
    }

    public static boolean isNotNoneOrTwo(String key) {
        int typeId = getTypeId(key);
        // False for 0, which is what an unset key gives, and for 2.
        return (typeId == 0 || typeId == 2) ? false : true;
    }

    public static boolean isTypeFour(String key) {
        return getTypeId(key) == 4;
    }

    public static boolean isZero(double value) {
        return value == 0.0d;
    }
}
