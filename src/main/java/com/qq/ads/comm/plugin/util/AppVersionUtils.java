/*
 * Returns the host app's versionName, read from the package manager through the SDK's application
 * context.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;

public class AppVersionUtils {
    // versionName of the host app
    public static String getAppVersion() {
        Context context = SdkContext.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any exception is logged and turned into null; a null context also throws here and
            // ends the same way.
            Logger2.logError(e.getMessage(), e);
            return null;
        }
    }
}
