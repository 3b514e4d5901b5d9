/*
 * Guard to run before touching an activity's UI; a null activity throws NullPointerException.
 */
package app.sdk.common.core.module.util;

import android.app.Activity;

/**
 * 页面是否已不可用(正在结束或已销毁)
 */
public class ActivityUtils {
    public static boolean isInvalid(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
