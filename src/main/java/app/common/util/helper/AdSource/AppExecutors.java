/*
 * Helpers for Android runtime permissions: requesting them, checking whether they are granted and
 * checking whether the manifest requests them. checkPermissions applies checkPermission to each
 * argument, using ContextCompat from Marshmallow on and the PackageManager before that. A result
 * of 0 is PackageManager.PERMISSION_GRANTED.
 */
package app.common.util.helper.AdSource;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AppExecutors {
    /**
     * Does nothing for a null or empty list. The request code is 1, so the activity's
     * onRequestPermissionsResult receives that code, and any exception is swallowed.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            return result == 0;
        }
        int result2 = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return result2 == 0;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Matches by substring, so a name contained in a longer requested permission also counts.
     * Returns false when the package lookup fails or no permissions are requested.
     */
    public static boolean hasPermissionInManifest(Context context, String permissionName) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] declaredPermissions = packageInfo.requestedPermissions;
            if (declaredPermissions != null) {
                for (String p : declaredPermissions) {
                    if (p.contains(permissionName)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Stops at the first permission not granted; an empty list returns true.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
