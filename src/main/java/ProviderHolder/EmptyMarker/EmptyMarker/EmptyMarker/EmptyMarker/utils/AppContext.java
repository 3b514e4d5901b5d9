package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils;

import android.app.Application;
import android.content.Context;

/**
 * The ad SDK's view of the application context: the base library's context, debug flag and the app's
 * version name.
 */
public final class AppContext {

    public static Context getContext() {
        return sdk.lib.core.common.base.utils.AppContext.getContext();
    }

    public static Application getApplication() {
        return sdk.lib.core.common.base.utils.AppContext.getApplication();
    }

    public static boolean isDebugMode() {
        return sdk.lib.core.common.base.utils.AppContext.isDebugOn();
    }

    public static String getAppVersion() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
