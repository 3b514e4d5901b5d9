/*
 * Reads the app's version code and its display label from the package manager.
 */
package app.core.module.feature.ads.util.common;

import android.content.Context;

public final class AppInfo {

    public static int getCode(Context context) {
        try {
            // Any failure in the package lookup yields version code 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
