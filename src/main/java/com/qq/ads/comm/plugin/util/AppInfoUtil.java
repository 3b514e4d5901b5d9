package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;

/**
 * Answers questions about the running app through the package manager and ApplicationInfo: APK
 * size, the debuggable and system flags, whether the app owns the activity resolved for a stored
 * intent, and whether it is the SDK's host package. Only the debuggable flag is cached, in a
 * static field shared by all callers.
 */
public class AppInfoUtil {

    public static Boolean debuggableCache;

    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                // The size is the length of the file at sourceDir. A null context, a failed lookup
                // and a missing file all give 0, so 0 cannot be told apart from an error.
                String apkPath = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
                return new File(apkPath).length();
            } catch (Exception e) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 80) + e.getMessage(), new Object[0]);
            }
        }
        return 0L;
    }


    public static Boolean isDebuggable(Context context) {
        if (debuggableCache == null) {
            // When the flags cannot be read, for example with a null context, the cache stays null
            // and the method returns null, so the next call tries again. Once the cache is set,
            // later calls ignore their context.
            try {
                debuggableCache = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? Boolean.TRUE : Boolean.FALSE;
            } catch (Exception unused) {
            }
        }
        return debuggableCache;
    }

    public static boolean isDefaultLauncher(Context context) {
        boolean isDefault = false;
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 23));
                intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 169));
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
                if (!(resolveActivity == null || resolveActivity.activityInfo == null)) {
                    // Only a resolved activity in this app's own package makes the result true. No
                    // resolvable activity leaves it false.
                    isDefault = packageName.equals(resolveActivity.activityInfo.packageName);
                }
            }
        }
        return isDefault;
    }

    public static boolean isHostPackage(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(), SdkContext.getInstance().getAppInfo().getPackageName());
    }


    public static boolean isSystemApp(Context context) {
        return (context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0) ? false : true;
    }

}
