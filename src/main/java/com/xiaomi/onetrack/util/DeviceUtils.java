/*
 * Answers device, build and locale questions from android.os.Build, the default Locale and
 * NetworkUtils, and gates network requests on the OneTrack switches. The vendor-ROM answers are
 * constants, and the derived checks build on them.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.Locale;

/**
 * 系统及区域信息，以及网络请求的开关
 */
public class DeviceUtils {

    /**
     * 宿主未允许联网或 SDK 被禁用时，不发起网络请求
     */
    public static boolean isRestricted(String tag) {
        // Restricted when either network access is off or the SDK is disabled, e.g. access enabled
        // but SDK disabled gives true.
        boolean restricted = !OneTrack.isAccessNetworkEnable() || OneTrack.isDisable();
        if (restricted) {
            // Written at debug level, which Logger2 prints only when debugEnabled is true.
            Logger2.debug(tag, "network access is not allowed");
        }
        return restricted;
    }

    // This host is not the vendor's own ROM: the ROM checks answer no.
    public static boolean isMiui() {
        return false;
    }

    public static boolean isInternationalRom() {
        return false;
    }

    public static boolean isGlobalBuild() {
        return isInternationalRom();
    }

    public static boolean isTargetDevice() {
        return isMiui();
    }

    public static String getMiuiVersion() {
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRegion() {
        // Country code of the default Locale, which is an empty string when the locale names no
        // country.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        // Locale.toString joins language and country with an underscore, e.g. zh_CN.
        return Locale.getDefault().toString();
    }

    public static String getRegionType() {
        // isGlobalBuild is false here, so this gives "local".
        return isGlobalBuild() ? "global" : "local";
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }

    public static String getDeviceInfo() {
        return Build.DEVICE;
    }

    public static String getBuildInfo() {
        return Build.TYPE;
    }

    public static String getSystemInfo() {
        // API level as decimal text, e.g. 30 becomes "30".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getEnvironmentInfo() {
        return Build.FINGERPRINT;
    }

    public static boolean isFeatureEnabled() {
        // Follows the OneTrack test-mode flag.
        return OneTrack.isTestMode();
    }
}
