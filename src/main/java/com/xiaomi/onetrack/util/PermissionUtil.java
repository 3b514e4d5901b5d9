/*
 * Checks whether the app or its caller holds READ_PHONE_STATE; a null context counts as not
 * granted, and the device-id check uses the same test.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean hasPhoneStatePermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设备标识需要电话状态权限
     */
    public static boolean hasDeviceIdPermission(Context context) {
        return hasPhoneStatePermission(context);
    }
}
