/*
 * Reads device values by reflection, behind isFlagEnabled, which calls a no-argument method on a
 * class found by name and caches whether its result equals a decrypted string. getReflectedValue
 * calls invokeStaticStringMethod when the flag is on and caches the answer. getSecureSettingInt
 * reads one integer from Settings.Secure. With the flag off they return "" and -1.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.lang.reflect.Method;

public class ReflectionUtil {
    public static String getReflectedValue() {
        String value = "";

        // A cached "" or value is returned without checking the flag again; a null result from the
        // invoked method leaves the cache null, so the lookup repeats on the next call.
        if (cachedReflectedValue == null) {
            if (!isFlagEnabled()) {
                cachedReflectedValue = "";
            } else {
                value = invokeStaticStringMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 229),
                    HexDecryptUtils.decrypt(new byte[]{}, 102));
                cachedReflectedValue = value;
            }
        } else {
            value = cachedReflectedValue;
        }
        return value;
    }

    public static int getSecureSettingInt() {
        // -1 is both the flag-off result and the default given to Settings.Secure.getInt for a
        // missing setting, so callers cannot tell these cases apart.
        int state = -1;
        if (!isFlagEnabled()) {
            return state;
        }
        state = Settings.Secure.getInt(SdkContext.getInstance().getContext().getContentResolver(),
                                       HexDecryptUtils.decrypt(new byte[]{}, 155), -1);
        return state;
    }

    /**
     * 通过反射调用静态方法，失败时返回默认值
     */
    public static String invokeStaticStringMethod(String param, String defaultInfo) {
        // A null or empty param skips reflection. Any Throwable from the lookup or the call is
        // logged, and in both cases defaultInfo is returned unchanged.
        if (!TextUtils.isEmpty(param)) {
            try {
                String className = Base64DecryptUtils.decrypt(new byte[]{}, 85);
                Class<?> clazz = Class.forName(className);
                String methodName = HexDecryptUtils.decrypt(new byte[]{}, 89);
                Method method = clazz.getDeclaredMethod(methodName, String.class);
                // For a static method, Method.invoke ignores its receiver argument, so the Class
                // object is passed only to fill that slot.
                defaultInfo = (String) method.invoke(clazz, param);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 17) + defaultInfo, new Object[0]);
            } catch (Throwable e) {
                Logger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 27) + e.getMessage());
            }
        }
        return defaultInfo;
    }

    public static boolean isFlagEnabled() {
        if (cachedFlag == null) {
            try {
                String className = Base64DecryptUtils.decrypt(new byte[]{}, 116);
                Class<?> clazz = Class.forName(className);
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                // getMethod finds only public methods.
                Method method = clazz.getMethod(methodName);
                method.setAccessible(true);
                String methodValue = Base64DecryptUtils.decrypt(new byte[]{}, 50);
                Object result = method.invoke(clazz);
                // equals on the decrypted string returns false when the invoked method returns
                // null.
                cachedFlag = Boolean.valueOf(methodValue.equals(result));
            } catch (Exception e) {
                // A failure caches false, so the reflective lookup is not tried again for the rest
                // of the process.
                cachedFlag = Boolean.valueOf(false);
            }
        }
        return cachedFlag.booleanValue();
    }

    public static String cachedReflectedValue = null;
    public static Boolean cachedFlag = null;
}
