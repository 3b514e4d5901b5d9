/*
 * Reports, at debug level, the manifest permissions that the app does not currently hold.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.e.comm.plugin.core.SdkContext;

public class PermissionUtil {
    // Logs each permission the app requests but has not been granted
    public static void check() {
        Context context = SdkContext.getInstance().getContext();
        // Before the SDK context is set there is nothing to check.
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // The array is null when the manifest requests no permissions.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Outside an IPC call this checks the app's own grants; each missing one is
                    // logged by name alone.
                    if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        Logger2.debug(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logError(e.getMessage(), e);
        }
    }
}
