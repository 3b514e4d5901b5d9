/*
 * Process-wide holder of the application context and appId, set by init, with helpers that derive
 * app and client strings from them. Every getter that reads sContext needs init to have run first.
 */
package com.xiaomi.onetrack.event3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

/**
 * 保存应用上下文及应用信息，由 OneTrack.createInstance 初始化
 */
public class AppContext {
    public static final String SDK_VERSION = "1.0.0";
    private static Context sContext;
    private static String sAppId = "";

    public static void init(Context context, String appId) {
        // Prefers the application context so that an activity passed in is not held, and falls
        // back to the given context when that is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null appId keeps the previous value.
        if (appId != null) {
            sAppId = appId;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Context getInstance() {
        return sContext;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 包名:版本名
     */
    public static String getAppInfo() {
        // For example, package "com.example.game" with version "2.1" gives "com.example.game:2.1".
        return sContext.getPackageName() + ":" + getAppVersion();
    }

    /**
     * 请求头中的客户端信息：SDK版本、系统版本、机型
     */
    public static String getClientInfo() {
        // Joined with slashes, for example "1.0.0/<release>/<model>".
        return SDK_VERSION + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    public static String getProcessName() {
        try {
            ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process's name by matching its pid. Any exception, or no match, falls
            // back to the package name.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return sContext.getPackageName();
    }
}
