/*
 * Provides static helpers an ad SDK uses to decide ad freshness and eligibility. Server replies go
 * through parseAdList, which pulls out the per-position ad array or returns an error code and
 * stage. filterAds then drops ads whose install rule conflicts with whether their package is on
 * the device, and reports those drops through one ReportBatch plus report events. getAdTimeBase
 * and getExpireMillis move an ad's time onto the boot clock and add a configured validity window,
 * which checkTimeElapsed compares with the current boot clock. The remaining methods classify ads
 * by type fields, gate a stored string on a config flag, and cache whether the host manifest
 * requests a permission.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.apkmanager.check.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.state.ApkInstallManager;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.ReportBatch;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.track.AdErrorReporter;
import com.qq.e.comm.plugin.track.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.count.AdCountStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Tri-state cache for checkRequestedPermission: null means not yet checked. It is volatile so
     * the double-checked lock in that method sees a value written by another thread.
     */
    public static volatile Boolean hasRequiredPermission = null;

    public static int getVersion() {
        return 1;
    }

    /**
     * Returns 2 when the package is installed and the ad's install rule field is 1, and 1 when it
     * is absent and the rule is 2. Otherwise it returns 0, which also covers ads that are none of
     * the three handled kinds. The package comes from the landing URL for download ads, a fixed
     * decoded name for type 25, or a nested object's field for type 1000; this order decides which
     * source wins when several kinds apply.
     */
    public static int getDownloadAction(Context context, JSONObject adData) {
        boolean download = AdConfigParser.isDownloadAd(adData);
        boolean type25 = isTypeTwentyFive(adData);
        JSONObject innerJson;
        String innerPkg;
        boolean normal = isType1000(adData);
        innerJson = adData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 91));
        if (innerJson != null) {
            innerPkg = innerJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 139));
        } else {
            innerPkg = null;
        }
        // A type 1000 ad only counts here when its nested object exists and carries a non-empty
        // package.
        boolean downloadByInnerPkg = normal && !TextUtils.isEmpty(innerPkg);
        int action = 0;
        if (download || type25 || downloadByInnerPkg) {
            String pkgName = null;
            if (download) {
                pkgName = AdConfigParser.getLandingUrl(adData);
            } else if (type25) {
                pkgName = Base64DecryptUtils.decrypt(new byte[]{}, 120);
            } else {
                if (downloadByInnerPkg) {
                    pkgName = innerPkg;
                }
            }
            boolean installed = ApkInstallChecker.isInstalled(context, pkgName);
            int installAction = adData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 3));
            if (installed && installAction == 1) {
                action = 2;
            } else if (!installed && installAction == 2) {
                action = 1;
            }
        }
        return action;
    }

    /**
     * Maps an ad time onto the SystemClock.elapsedRealtime scale. A null ad, an ad that is not
     * time-based, or a time ahead of wall-clock now falls back to the current boot time. Values of
     * at least five years in milliseconds are taken as wall-clock and shifted: with wall time
     * 2,000 ms past the ad time and boot time 50,000, the result is 48,000. Smaller values are
     * already boot times and are kept only if they are not ahead of the current boot time.
     */
    public static long getAdTimeBase(AdItem ad) {
        //默认使用开机时间
        long time = (ad != null ? ad.getTime() : SystemClock.elapsedRealtime());

        if (ad == null || !ad.isTimeBased() || time > System.currentTimeMillis()) {
            return SystemClock.elapsedRealtime();//取开机时间
        } else if (time >= 157680000000L) {
            //不小于5年毫秒数的值视为系统时间，换算为开机时间
            return time - System.currentTimeMillis() + SystemClock.elapsedRealtime();
        } else if (time <= SystemClock.elapsedRealtime()) {
            return time;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    /**
     * Unwraps a server reply step by step and returns the ad array paired with a (code, stage)
     * pair. On success that pair is (2000, 2000). On failure the array is null, and stages 2001 to
     * 2005 mark a top-level error code, a missing wrapper object, no entry for posid, a
     * per-position error code, or a missing or empty array. Each failure is also passed to
     * AdErrorReporter with waring.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdList(JSONObject adListJsonObj, String posid, ReportContext context, boolean waring) {
        //判断服务端是否返回程序级别的异常错误码
        int servErrorCode = adListJsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 191));
        if (servErrorCode != 0) {
            AdErrorReporter.report(context, servErrorCode, waring);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2001));
        }

        //判断sdk内部解析广告列表是否正常
        JSONObject listJSONObject = adListJsonObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 176)); // an object wrapper for array
        if (listJSONObject == null) {
            AdErrorReporter.report(context, 5004, waring);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2002));
        }
        JSONObject objectWithPosId = listJSONObject.optJSONObject(posid);
        if (objectWithPosId == null) {
            AdErrorReporter.report(context, 5004, waring);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2003));
        }

        //判断服务端是否返回资源级别的异常错误码
        int errorCode = objectWithPosId.optInt(HexDecryptUtils.decrypt(new byte[]{}, 170));
        if (errorCode != 0) {
            AdErrorReporter.report(context, errorCode, waring);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(errorCode, 2004));
        }
        JSONArray array = objectWithPosId.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 253));


        // An empty or missing array is reported as 5025, while the returned code stays 5004.
        if (array == null || array.length() <= 0) {
            AdErrorReporter.report(context, 5025, waring);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2005));
        }
        //返回成功
        return new Pair<JSONArray, Pair<Integer, Integer>>(array, new Pair<Integer, Integer>(2000, 2000));
    }

    /**
     * Overload without per-item flags, so no length check is made and no flags are written.
     */
    public static List<JSONObject> filterAds(final JSONArray newArray, final ReportCallback callback, final String id) {
        return filterAds(newArray, callback, id, null);
    }

    /**
     * Keeps ads that do not depend on an install, plus those whose install rule agrees with the
     * device, in input order. When reportFlags is given it must match the array length, otherwise
     * an empty list is returned before any reporting. When it matches, reportFlags[i] ends true
     * for items that were dropped.
     */
    public static List<JSONObject> filterAds(final JSONArray newArray, final ReportCallback callback, final String realPls, boolean[] reportFlags) {
        List<JSONObject> adJsonList = new ArrayList<JSONObject>();
        JSONArray reportInstalledList = new JSONArray();
        if (newArray != null) {
            if (reportFlags != null && newArray.length() != reportFlags.length) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                return adJsonList;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 163) + newArray.length(), new Object[0]);
            ReportBatch batch = new ReportBatch();
            Context context = SdkContext.getInstance().getContext();
            // A positive config value makes type 30 ads go through the same nested-package path as
            // type 1000 ads.
            boolean type1000Report = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 38), 0) > 0;
            for (int i = 0; i < newArray.length(); i++) {
                JSONObject jsonItem = newArray.optJSONObject(i);
                boolean download = AdConfigParser.isDownloadAd(jsonItem);
                boolean type25 = isTypeTwentyFive(jsonItem);
                boolean normal = isType1000(jsonItem);
                boolean type30 = isType30(jsonItem);
                if (!download && !type25 && !normal && !(type1000Report && type30)) {
                    adJsonList.add(jsonItem);
                    if (reportFlags != null) {
                        reportFlags[i] = false;
                    }
                } else {
                    boolean installed = false;
                    String pkg = null;
                    if (download) {
                        pkg = AdConfigParser.getLandingUrl(jsonItem);
                    } else {
                        if (type25) {
                            pkg = Base64DecryptUtils.decrypt(new byte[]{}, 132);
                        } else {
                            // Type 1000 ads, and type 30 ads when enabled, take their package from
                            // a nested object. If there is no package, the ad is kept unfiltered.
                            JSONObject jsonObject = jsonItem.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 159));
                            if (jsonObject != null) {
                                pkg = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 57));
                            }
                            if (TextUtils.isEmpty(pkg)) {
                                adJsonList.add(jsonItem);
                                if (reportFlags != null) {
                                    reportFlags[i] = false;
                                }
                                continue;
                            }
                        }
                    }

                    // Installed with rule 1 is added to the batch with reason 2, and absent with
                    // rule 2 with reason 1. Any other combination keeps the ad.
                    installed = ApkInstallChecker.isInstalled(context, pkg);
                    int action = jsonItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                    try {
                        boolean isfilter = false;
                        if (installed && action == 1) {
                            batch.add(jsonItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 235)), 2);
                            isfilter = true;
                        } else if (!installed && action == 2) {
                            batch.add(jsonItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 136)), 1);
                            isfilter = true;
                        } else {
                            adJsonList.add(jsonItem);
                        }
                        if (reportFlags != null) {
                            reportFlags[i] = isfilter;
                        }
                        // Kept ads skip the recording and reporting below, which happen only for
                        // dropped ads.
                        if (!isfilter) {
                            continue;
                        }

                        AdFilterRecorder.record(context, pkg, callback, realPls);
                        ReportParams params = new ReportParams();
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), pkg);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 1), System.currentTimeMillis() + "");
                        String localInstall = (installed ? HexDecryptUtils.decrypt(new byte[]{}, 255) : HexDecryptUtils.decrypt(new byte[]{}, 104));
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), localInstall);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), realPls);

                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 232), EventReporter.buildEvent(callback));
                        // The params are also gathered so that an all-dropped result can report
                        // every drop together after the loop.
                        reportInstalledList.put(params);

                        ReportContext reportContext = new ReportContext();
                        reportContext.setPosId(callback.getPosId());
                        reportContext.setProductType(callback.getProductType());
                        reportContext.setAdId(jsonItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 235)));
                        reportContext.setAdJson(jsonItem);
                        // Each drop is reported with its install rule, and reported again with the
                        // product type value when the callback has one.
                        ReportManager.report(100202, reportContext, action, params);
                        if (callback.getProductType() != null) {
                            ReportManager.report(100212, reportContext, callback.getProductType().getValue(), params);
                        }
                    } catch (Exception e) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 80) + e.getMessage(), new Object[0]);
                    }
                }
            }
            int adListSize = adJsonList.size();
            // For splash, each kept ad after the first whose field at the decoded key is empty is
            // added to the batch with reason 3. The returned list is not changed by this step.
            if (callback.getProductType() == AdProductType.SPLASH && adListSize > 1) {
                for (int i = 1; i < adListSize; i++) {
                    JSONObject adItem = adJsonList.get(i);
                    if (TextUtils.isEmpty(adItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 96)))) {
                        batch.add(adItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9)), 3);
                    }
                }
            }
            // A single flush sends every batch entry collected above.
            batch.flush();
        }

        // When a non-empty input leaves no ads, one batch event carries the params of every
        // dropped ad.
        if (newArray != null && newArray.length() > 0 && adJsonList.size() == 0 && callback.getProductType() != null) {
            ReportParams params = new ReportParams();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 134), reportInstalledList);
            ReportContext reportContext = new ReportContext().setPosId(callback.getPosId());
            ReportManager.reportBatch(100222,
                reportContext, callback.getProductType().getValue(), params);
        }

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 158) + adJsonList.size(), new Object[0]);
        return adJsonList;
    }

    /**
     * Only on Android 11 or later, with a host target of Android 11 or higher, this reports event
     * 1130005 when the manifest lacks the permission. The answer itself comes from
     * checkRequestedPermission's cache.
     */
    public static void checkTargetSdk(Context context) {
        if(context == null){
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int targetSdk = applicationInfo.targetSdkVersion;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdk >= Build.VERSION_CODES.R){//android11及以上且目标版本不低于android11时，检查是否声明了所需权限
            boolean hasPermission = checkRequestedPermission(context);
            if(!hasPermission){
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 137), new Object[0]);
                ReportManager.report(1130005, null);
            }
        }
    }

    /**
     * Stores one string field in shared preferences. This happens only when the ad JSON has a
     * non-empty gating field, a context is given, and the config flag equals 1.
     */
    public static void saveCachedValue(JSONObject adJsonData, Context context) throws JSONException {
        if (adJsonData == null || TextUtils.isEmpty(adJsonData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 147)))) {
            return;
        }
        if (context != null && SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 16), 0) == 1) {
            String value = adJsonData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            SharedPrefsHelper.putStringPref(Base64DecryptUtils.decrypt(new byte[]{}, 55), value);
        }
    }

    /**
     * Download ads are identified by type value 3.
     */
    public static boolean isDownloadType(int type) {
        return type == 3;
    }

    /**
     * Returns true once the boot clock has passed a positive expiry and logs the overrun as hours,
     * minutes and seconds. For example, an offset of 3,725,000 ms logs as 1, 2 and 5. A zero or
     * negative expiry never counts as elapsed.
     */
    public static boolean checkTimeElapsed(long expireTimeOnElapsed) {
        long now = SystemClock.elapsedRealtime();
        boolean result = false;
        if (now > expireTimeOnElapsed && expireTimeOnElapsed > 0) {
            long offset = now - expireTimeOnElapsed;
            GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 87), now, expireTimeOnElapsed, offset / 3600000, offset / 60000 % 60, offset / 1000 % 60));
            result = true;
        }
        return result;
    }

    /**
     * Only ads carrying APK info can count as installed, and install state 1 from
     * ApkInstallManager means installed.
     */
    public static boolean isApkInstalled(Context context, AdItem ad) {
        if (ad.hasApkInfo()) {
            String packName = ad.getApkInfo().getPackageName();
            return ApkInstallManager.getInstance().getInstallState(context, packName) == 1;
        }
        return false;
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optInt reads a missing field as 0, which is not 3, so such JSON is not a download type.
        return isDownloadType(json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 182)));
    }

    public static boolean isType30(JSONObject json) {
        if (json == null) {
            return false;
        }
        // A null object or a missing field yields false, because optInt gives 0 for a missing
        // field.
        return json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 146)) == 30;
    }

    public static boolean isTypeFortySix(int type) {
        return type == 46;
    }

    public static boolean isType1000(JSONObject json) {
        if (json == null) {
            return false;
        } else {
            return json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 44))
                == 1000;
        }
    }

    public static boolean isType46Ad(AdItem ad) {
        if (ad == null) {
            return false;
        }
        return isTypeFortySix(ad.getAdType());
    }

    /**
     * Here "special" means the ad's download type is 3.
     */
    public static boolean isSpecialAd(AdItem ad) {
        if (ad == null) {
            return false;
        }
        return isDownloadType(ad.getDownloadType());
    }

    /**
     * True for type 46 ads or for ads whose download type is 3.
     */
    public static boolean isSpecialAdType(AdItem ad) {
        if (ad == null) {
            return false;
        }
        return isType46Ad(ad) || isSpecialAd(ad);
    }

    @Deprecated
    public static boolean isAnyKnownType(JSONObject json) {
        return isType46Json(json) || isTypeThreeJson(json);
    }

    @Deprecated
    public static boolean isType46Json(JSONObject json) {
        if (json == null) {
            return false;
        }
        return isTypeFortySix(json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 55)));
    }

    public static boolean isTypeTwentyFive(JSONObject adJsonData) {
        boolean result = false;
        if (null != adJsonData && adJsonData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 208)) == 25) {
            result = true;
        }
        return result;
    }

    /**
     * 获取广告过期时间，毫秒，判断失效
     */
    public static long getExpireMillis(AdItem ad) {
        //默认广告是26小时之内有效
        long time = AdUtils.getAdTimeBase(ad);
        // Validity is in minutes, with a default of 1560, which is 26 hours. A positive custom
        // expiry wins. Otherwise a per-position config value keyed by product type is used: 1 to
        // 10000 is taken directly, anything larger becomes a lookup key in AdCountStore with a
        // 1560 fallback, and non-positive values keep the default.
        int expire = 1560;
        if (ad.getCustomExpire() > 0) {
            expire = ad.getCustomExpire();
        } else {
            // Product types outside the listed cases leave this key empty for the config lookup.
            String countKey = "";
            switch (ad.getProductType()) {
                case SPLASH:
                    countKey = HexDecryptUtils.decrypt(new byte[]{}, 72);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    countKey = Base64DecryptUtils.decrypt(new byte[]{}, 74);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    countKey = HexDecryptUtils.decrypt(new byte[]{}, 80);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    countKey = Base64DecryptUtils.decrypt(new byte[]{}, 207);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    countKey = HexDecryptUtils.decrypt(new byte[]{}, 40);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    countKey = Base64DecryptUtils.decrypt(new byte[]{}, 24);
                    break;
            }
            int value = SdkContext.getInstance().getConfig().getInt(ad.getPosId(), countKey, 26 * 60);
            if (value > 0 && value <= 10000) {
                expire = value;
            } else if (value > 10000) {
                expire = AdCountStore.getInstance().getCount(ad.getAdPosition(), String.valueOf(value), 26 * 60);
            }
        }
        // Minutes become milliseconds added to the boot-clock base, so 1560 minutes adds
        // 93,600,000 ms.
        return (time + 60 * expire * 1000L);
    }

    /**
     * Returns the stored string, or "" if none was stored, when a context is given and a config
     * flag equals 1. Otherwise it returns null.
     */
    public static String getCachedValue(Context context) {
        return context != null && SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 67), 0)
            == 1 ? SharedPrefsHelper.getStringPref(HexDecryptUtils.decrypt(new byte[]{}, 167), "")
            : null;
    }

    /**
     * Uses a double-checked lazy check of whether the host manifest requests a permission with the
     * decoded name. The cache is set to false before the lookup, so a missing package leaves a
     * settled false. Once set, the result is reused for every later call, whichever context is
     * passed. A null context returns false without touching the cache.
     */
    public static boolean checkRequestedPermission(Context context) {
        if (context != null) {
            if (hasRequiredPermission == null) {
                synchronized (AdUtils.class) {
                    if (hasRequiredPermission == null) {
                        hasRequiredPermission = false;
                        String packageName = context.getPackageName();
                        try {
                            PackageInfo packageInfo = context.getPackageManager()
                                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                            String[] permissions = packageInfo.requestedPermissions;
                            if (permissions != null) {
                                for (String permission : permissions) {
                                    if (HexDecryptUtils.decrypt(new byte[]{}, 56).equals(permission)) {
                                        hasRequiredPermission = true;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {

                        }
                    }
                }
            }
            return hasRequiredPermission.booleanValue();
        }
        return false;
    }
}
