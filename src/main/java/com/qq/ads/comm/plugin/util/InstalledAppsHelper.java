/*
 * Finds which of a configured set of app packages are installed and returns their numeric ids as
 * one joined string. The config string is split into "id" and "package" entries, and each package
 * is checked on the device. The result is cached against the exact config string, so the package
 * checks run again only when that string changes. Any failure yields an empty string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsHelper {

    /**
     * Written before cachedKey, so a thread that sees the new key through the volatile read also
     * sees the result stored for it.
     */
    public static volatile String cachedApps;

    public static volatile String cachedKey;

    public static String getInstalledApps() {
        try {
            Context context = SdkContext.getInstance().getAppContext();
            String apps = SdkContext.getInstance().getSdkConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // An empty config returns "" without touching the cache.
            if (TextUtils.isEmpty(apps)) return "";
            // Recompute only when the configured app list has changed
            if (cachedKey == null || !cachedKey.equals(apps)) {
                // A null context returns "" and leaves the cache unset, so the next call tries
                // again.
                if (context != null && !TextUtils.isEmpty(apps)) {
                    Map<Integer, String> targetPkgs = parseAppMap(apps.split(HexDecryptUtils.decrypt(new byte[]{}, 58)));
                    String installed = joinInstalledIds(context, targetPkgs);
                    cachedApps = installed;
                    cachedKey = apps;
                    return installed;
                }
                return "";
            }
            Logger2.logDefault(HexDecryptUtils.decrypt(new byte[]{}, 177), new Object[0]);
            return cachedApps;
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * The ids follow HashMap iteration order, not config order. Each installed id is appended
     * after a separator and the first character is then dropped, so no installed package gives "".
     */
    public static String joinInstalledIds(Context ctx, Map<Integer, String> appIdPackageMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : appIdPackageMap.entrySet()) {
            if (ApkInstallChecker.isInstalled(ctx, entry.getValue())) {
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 90)).append(entry.getKey());
            }
        }
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseAppMap(String[] apps) {
        Map<Integer, String> appsMap = new HashMap<>();
        for (String app : apps) {
            if (!TextUtils.isEmpty(app)) {
                String[] pair = app.split(HexDecryptUtils.decrypt(new byte[]{}, 128));
                if (pair.length == 2) {
                    try {
                        appsMap.put(Integer.parseInt(pair[0]), pair[1]);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return appsMap;
    }
}
