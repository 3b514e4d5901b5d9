/*
 * Resolves a class by reflection when first loaded, keeps one instance and one of its Context
 * methods, and lets callers invoke that method to get a String. Setup failures are only logged, so
 * callers must expect null results.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class d_2 {

    public static Class<?> b;
    public static Object a;
    public static Method c;

    // Loads the provider class reflectively and checks that the expected methods exist
    static {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 110);
        final String idMethodName;
        final String lastMethodName;
        // Steps run in order and stop at the first exception. A missing class leaves b, a and c
        // all null. If the first getMethod fails, c stays null while b and a are kept.
        try {
            b = Class.forName(className);
            a = b.newInstance();
            b.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 71), Context.class);
            idMethodName = HexDecryptUtils.decrypt(new byte[]{}, 4);
            c = b.getMethod(idMethodName, Context.class);
            b.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 57), Context.class);
            lastMethodName = HexDecryptUtils.decrypt(new byte[]{}, 35);
            b.getMethod(lastMethodName, Context.class);
        } catch (Exception exception) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                    HexDecryptUtils.decrypt(new byte[]{}, 80), exception);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }


    /**
     * Returns null when a or method is null, when the call returns null, or when the invoke or the
     * String cast throws; only the last case is logged.
     */
    public static String a(Context context, Method method) {
        if (a != null && method != null) {
            try {
                Object invoke = method.invoke(a, context);
                if (invoke != null) {
                    String str = (String) invoke;
                    return str;
                }
                return null;
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 167),
                        Base64DecryptUtils.decrypt(new byte[]{}, 128), e);
            }
        }
        return null;
    }
}
