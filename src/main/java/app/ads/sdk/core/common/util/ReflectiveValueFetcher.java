/*
 * Loads a class by a name resolved at runtime, calls its public static method taking a single
 * Context, logs the result and returns it as a String.
 */
package app.ads.sdk.core.common.util;

import sdk.lib.core.common.base.utils.Logger5;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class ReflectiveValueFetcher {

    // 通过反射调用目标类的静态方法获取字符串值
    public static String fetchValue(Context cTx) {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 255);
        String res = null;
        // Any failure, such as a missing class or method, an exception inside the target, or a
        // non-String result, is swallowed and yields null.
        try {
            Class<?> clazz = Class.forName(className);
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 221);
            Class<?>[] arr = new Class<?>[1];
            arr[0] = Context.class;
            Method method = clazz.getMethod(methodName, arr);
            res = (String) method.invoke(null, cTx);

            String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 115);
            Logger5.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 56) + res);
        } catch (Exception ignored) {
        }
        return res;
    }

}
