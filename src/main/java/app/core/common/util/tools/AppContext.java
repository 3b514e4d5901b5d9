/*
 * Reads an int from a private SharedPreferences file chosen by name, through the SDK's global
 * context. It falls back to the given default when the key is absent.
 */
package app.core.common.util.tools;

import android.content.Context;

/**
 * 从应用的某个偏好文件读取整数配置
 */
public class AppContext {
    public static int getInt(String name, String key, int defaultValue) {
        return sdk.lib.core.common.base.utils.AppContext.getContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
