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

    public static int getTypeId(String str) {
        Integer configured = Integer.valueOf(SdkContext.getInstance().getConfig().getInt(str, 0));
        cachedType = configured;
        if (configured.intValue() < 10000) {
            return cachedType.intValue();
        }
        int stored = AdCountStore.getInstance().getInt(String.valueOf(cachedType), 0);
        cachedType = Integer.valueOf(stored);
        return stored;
    }

    public static String getTypeName(String str) {
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 147));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 165));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 6));
        }
        return typeNames.get(Integer.valueOf(getTypeId(str)));
    }

    public static boolean isBetweenZeroAndOne(double value) {
        return value > 0.0d && value < 1.0d;
    }

    public static boolean isNotNoneOrTwo(String str) {
        int typeId = getTypeId(str);
        return (typeId == 0 || typeId == 2) ? false : true;
    }

    public static boolean isTypeFour(String str) {
        return getTypeId(str) == 4;
    }

    public static boolean isZero(double value) {
        return value == 0.0d;
    }
}
