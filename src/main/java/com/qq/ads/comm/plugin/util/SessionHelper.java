/*
 * Looks up the installed version name of a package through PackageManager, returning null when it
 * cannot. Each failure is reported as event 100192 with a code: 1 for an empty name, 2 when there
 * is no Context, 3 when there is no PackageManager, and 4 for a null PackageInfo. Code 5 marks an
 * uninstalled package and is reported only for a sampled share of calls. getRemoteVersion supplies
 * a fixed package name and takes the sampling rate from config.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class SessionHelper {
    public static String getRemoteVersion() {
        // Sample rate out of 10000, defaulting to 1000.
        int remoteInt = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 60), 1000);
        return getPackageVersion(HexDecryptUtils.decrypt(new byte[]{}, 16), remoteInt);
    }

    public static String getPackageVersion(String packageName, int reportSample) {
        ReportParams params = new ReportParams();
        Integer info;
        if (TextUtils.isEmpty(packageName)) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 113));
            info = 1;
        } else {
            // Added before the lookup so that each report carries the package name.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), packageName);
            Context context = SdkContext.getInstance().getContext();
            if (context != null) {
                try {
                    int httpExpCode;
                    PackageManager pm = context.getPackageManager();
                    if (pm == null) {
                        httpExpCode = 3;
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 8) + packageName);
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            return packageInfo.versionName;
                        }
                        httpExpCode = 4;
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 98) + packageName);
                    }
                    // Codes 3 and 4 are reported on every failure, without sampling.
                    ReportManager.report(100192, null, Integer.valueOf(httpExpCode), params);
                    return null;
                } catch (PackageManager.NameNotFoundException e) {
                    String error = e.toString();
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 189), error);
                    // Only a sampled share of missing packages is reported
                    if (new Random().nextInt(10000) < reportSample) {
                        ReportManager.report(100192, null, Integer.valueOf(5), params);
                    }
                    return null;
                }
            }
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 237) + packageName);
            info = 2;
        }
        ReportManager.report(100192, null, info, params);
        return null;
    }
}
