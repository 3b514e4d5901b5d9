/*
 * Looks up resource ids by name and type in the application's own package through getIdentifier,
 * which returns 0 when no such resource exists.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Finds the SDK's resources by name in the application's package. */
public class ResourceUtils {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /**
     * Same lookup as getDrawableId, so backgrounds are searched among drawables.
     */
    public static int getBackgroundResId(Context context, String name) {
        return getId(context, name, "drawable");
    }
}
