/*
 * Resolves a style id from its name within the app's own package through Resources.getIdentifier;
 * AppContext must already hold a context.
 */
package app.sdk.common.core.module.util;

import android.content.Context;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * 按名称取样式资源id, 找不到时为0
 */
public class ResourceIds {
    public static int getStyle(String name) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
