package sdk.ads.core.base.common.utils.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.provider.AppFileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import app.ads.sdk.core.common.util.PrefsStore;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.DeviceInfo;
import sdk.lib.core.common.base.utils.Logger5;
import sdk.lib.core.common.base.utils.StringUtils2;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class EmptyMarker {

    public static volatile int adView = 0;
    public static volatile int activity = 0;
    public static volatile String adInfo;
    public static volatile String adInfo2;
    public static volatile PrefsStore bindView;
    public static String userAgent = "";

    public static boolean isNightMode(Context context) {
        if (context == null) return false;
        return (context.getApplicationContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getAdId(Context context) {
        if (TextUtils.isEmpty(adInfo2)) {
            PrefsStore prefs = getPrefs();
            adInfo2 = prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 219), null);
            if (TextUtils.isEmpty(adInfo2)) {
                String macAddress = getMacAddress(context);
                if (!TextUtils.isEmpty(macAddress)) {
                    adInfo2 = DeviceInfo.start(macAddress);
                    prefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 40), adInfo2);
                }
            }
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 1) + adInfo2;
        Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 190), message);
        return adInfo2;
    }

    public static String getDeviceKey() {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 58), new Object[0]);
        Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 7), new Object[0]);
        if (ActivityUtils.context(Base64DecryptUtils.decrypt(new byte[]{}, 209)) == null
                && ActivityUtils.context(HexDecryptUtils.decrypt(new byte[]{}, 188)) == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 61);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 83);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static String getDefaultString() {
        return ActivityUtils.body(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 21));
    }

    public static PrefsStore getPrefs() {
        if (bindView == null) {
            synchronized (EmptyMarker.class) {
                if (bindView == null) {
                    bindView = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                }
            }
        }
        return bindView;
    }

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(adInfo)) {
            PrefsStore prefs = getPrefs();
            adInfo = prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 225), null);
            if (TextUtils.isEmpty(adInfo)) {
                try {
                    if (context == null || !hasPermission(context)) {
                        return null;
                    }
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 21));
                    if (manager != null) {
                        adInfo = manager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(adInfo)) {
                        prefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 176), adInfo);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return adInfo;
    }

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }
        if (Build.VERSION_CODES.P == Build.VERSION.SDK_INT) {
            String str = ActivityUtils.context(Base64DecryptUtils.decrypt(new byte[]{}, 3));
            if (HexDecryptUtils.decrypt(new byte[]{}, 69).equals(str)) {
                return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 227), Process.myPid(),
                        Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 10), Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 6), e);
        }
        return -1;
    }

    public static String getEncodedDeviceId(Context context) {
        String id = getDeviceId(context);
        return TextUtils.isEmpty(id) ? null : DeviceInfo.start(id);
    }

    public static String getModel() {
        return ActivityUtils.body(HexDecryptUtils.decrypt(new byte[]{}, 74), "");
    }

    public static String getManufacturer() {
        return ActivityUtils.body(HexDecryptUtils.decrypt(new byte[]{}, 76), "");
    }

    public static void installApk(Context context, String apkPath) {
        try {
            Logger5.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 137));
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 184));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Uri uri = AppFileProvider.getUriForFile(context, context.getPackageName() +
                            HexDecryptUtils.decrypt(new byte[]{}, 80), new File(apkPath));
                    intent.setDataAndType(uri, HexDecryptUtils.decrypt(new byte[]{}, 230));
                } catch (Exception e) {
                    Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                            HexDecryptUtils.decrypt(new byte[]{}, 125), e);
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                        HexDecryptUtils.decrypt(new byte[]{}, 94));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger5.logException(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    Base64DecryptUtils.decrypt(new byte[]{}, 238), e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSelfVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static int getMinScreenSize(Context context) {
        if (adView == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 166)))
                        .getDefaultDisplay().getRealMetrics(metrics);
                adView = Math.min(metrics.heightPixels, metrics.widthPixels);
            } else {
                adView = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return adView;
    }

    public static String getBuildIncremental() {
        String incremental = Build.VERSION.INCREMENTAL;
        if (TextUtils.isEmpty(incremental)) {
            incremental = HexDecryptUtils.decrypt(new byte[]{}, 166);
        }
        return incremental;
    }

    public static String getCountry() {

        String country = ActivityUtils.body(HexDecryptUtils.decrypt(new byte[]{}, 228), "");
        try {
            if (!TextUtils.isEmpty(country)) return country;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class classTele = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 95));
                Method mthGetActiveSubscriptionInfo = classTele.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 36));
                Object objSubscriptionManagerInstance =
                        mthGetActiveSubscriptionInfo.invoke(null);
                Class classPars = objSubscriptionManagerInstance.getClass();
                Method methodGetSimState = classPars.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                Object objSubscriptionId =  methodGetSimState.invoke(objSubscriptionManagerInstance);
                if (objSubscriptionId instanceof Integer) {
                    Integer iSubId = (Integer) objSubscriptionId;
                    if (iSubId > 0) {
                        Class classSubscriptionInfo = objSubscriptionManagerInstance.getClass();
                        Method mthGetActiveSubscriptionInfo1 = classSubscriptionInfo
                                .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 152), int.class);
                        Object objSubscriptionInfo = mthGetActiveSubscriptionInfo1
                                .invoke(objSubscriptionManagerInstance, iSubId);
                        Class classSubscriptionInfo1 = objSubscriptionInfo.getClass();
                        Method methodCountryIso = classSubscriptionInfo1.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                        Object countryIso = methodCountryIso.invoke(objSubscriptionInfo);
                        if (countryIso instanceof String) {
                            country = (String) countryIso;
                        }
                    }
                }
            }
        } catch (Exception ignored) { }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isAppInForeground(Application app) {
        ActivityManager activityManager = (ActivityManager) app.
                getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() <= 0) return false;
        String packageName = app.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            if (info == null) continue;
            String processName = info.processName;
            if (!TextUtils.isEmpty(processName)) {
                // the app's own process, shown in the foreground
                if (TextUtils.equals(processName, packageName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        String id = "";
        try {
            id = DeviceInfo.start(Settings.Secure.getString(context.getContentResolver(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 168)));
        } catch (Exception ignored) {
        }
        return id;
    }

    public static String getMacAddress(Context context) {
        String mac = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiMgr = (WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 109));
                WifiInfo info = wifiMgr.getConnectionInfo();
                if (info != null) {
                    mac = info.getMacAddress();
                }
            } else {
                mac = getMacFromInterfaces();
            }
        } catch (Exception ignored) {
        }
        return mac;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfoSafe(context, packageName, 0);
        return info != null ? info.versionName : null;
    }

    public static String getLanguage() {
        String lang = ActivityUtils.body(Base64DecryptUtils.decrypt(new byte[]{}, 144), "");
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().getLanguage();
        }
        return lang;
    }

    public static int getVersionCode(Context context, String packageName) {

        PackageInfo info = getPackageInfoSafe(context, packageName, 0);
        if (info == null) {
            return -1;
        }
        if (!info.applicationInfo.enabled) {
            return -2;
        }
        return info.versionCode;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception ex) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                    HexDecryptUtils.decrypt(new byte[]{}, 22), ex);
        }
        return false;
    }

    public static String getStringOrEmpty() {
        return ActivityUtils.body(Base64DecryptUtils.decrypt(new byte[]{}, 224), "");
    }

    public static int getSelfVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static Context getSafeContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return context;
        }
        return context.getApplicationContext();
    }

    public static int getMaxScreenSize(Context context) {
        if (activity == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 245)))
                        .getDefaultDisplay().getRealMetrics(metrics);
                activity = Math.max(metrics.heightPixels, metrics.widthPixels);
            } else {
                activity = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return activity;
    }

    public static String getUserAgent() {
        if (StringUtils2.isNotEmpty(userAgent)) return userAgent;
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
            } else {
                WebView view = new WebView(AppContext.getContext());
                WebSettings settings = view.getSettings();
                userAgent = settings.getUserAgentString();
            }
        } catch (Exception ignored) {
        }
        return userAgent;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getLocaleString() {
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static PackageInfo getPackageInfoSafe(Context context, String packageName, int flags) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.getPackageInfo(packageName, flags);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = getPackageInfoSafe(context, packageName, 0);
        return info != null && info.applicationInfo != null;
    }

    public static String getMacFromInterfaces() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) return null;
            String interfaceName = Base64DecryptUtils.decrypt(new byte[]{}, 140);
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface anInterface = networkInterfaces.nextElement();
                if (anInterface != null) {
                    if (!TextUtils.equals(interfaceName, anInterface.
                            getName())) continue;
                    byte[] address = anInterface.getHardwareAddress();
                    if (address != null && address.length > 0) {
                        StringBuilder buf = new StringBuilder();
                        for (byte mac : address) {
                            buf.append(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 120), mac));
                        }
                        int length = buf.length();
                        if (length > 0) {
                            buf.deleteCharAt(length - 1);
                        }
                        return buf.toString();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

}
