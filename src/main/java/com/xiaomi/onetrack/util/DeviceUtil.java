/*
 * Collects device identifiers and hardware facts: IMEIs and 14-character device IDs, the serial
 * number, subscriber IDs, two kinds of OAID, an advertising ID, screen size, storage size, model
 * and device type. Most public getters follow one lazy pattern. A non-empty static cache is
 * returned at once; otherwise the value is derived, cached only if non-empty, and returned, with
 * "" on failure. Reflection targets are resolved once in the static initializer; a null target
 * makes the callers take a fallback path. The hash getters read getPrimaryImei or
 * getSecondaryImei, which fill their caches through loadDeviceIds; getPrimaryDeviceId relies on
 * getDeviceIdList setting cachedPrimaryDeviceId. PlatformSignatureChecker compares a package
 * signature and derives a market name, while GAIDClient binds a remote service and speaks raw
 * Binder transactions to it.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * None of the caches use locks, so concurrent first calls may each run a lookup, and whichever
 * write lands last is the value kept.
 */
public class DeviceUtil {
    // ==================== 核心常量 ====================
    private static final String logTag;
    /**
     * Also serves as the upper bound on subscriber ID length in isValidSubscriberId.
     */
    public static final int IMEI_LENGTH = 15;
    public static final int SUBSCRIBER_MIN_LENGTH = 6;
    private static final String NULL_VALUE_ONE = null;
    private static final String NULL_VALUE_TWO = null;
    private static final int IMEI15_LENGTH = 15;
    private static final int IMEI14_LENGTH = 14;

    // ==================== 设备标识符缓存 ====================
    private static volatile String primaryImei;
    /**
     * Set by loadDeviceIds only when the ID list has at least two entries; otherwise it keeps its
     * earlier value, null by default.
     */
    private static volatile String secondaryImei;
    /**
     * Becomes true after the first lookup made with permission, even if that lookup found nothing,
     * so later calls return deviceIdList and do not query again in this process.
     */
    private static volatile boolean imeiQueried = false;
    /**
     * Holds the same list object that loadDeviceIds sorts in place, so it ends up sorted as well.
     */
    private static volatile List<String> deviceIdList;
    /**
     * Written both by getSerialNumber and directly by readSerialNumber.
     */
    private static String serialNumber;
    private static String advertisingId;
    /**
     * Filled only by getOaidFromProvider; getOaid goes through OaidManager and never reads this
     * field.
     */
    private static String cachedOaid;
    /**
     * Set as a side effect of getDeviceIdList, with the first sorted entry or the single
     * 14-character ID.
     */
    private static String cachedPrimaryDeviceId;

    // ==================== 哈希缓存 ====================
    private static String imeiHashC;
    private static String imeiHashD;
    private static String imeiHashE;
    private static String secondaryImeiHashC;
    private static String secondaryImeiHashE;
    private static String secondaryHashD;
    private static String primaryIdHashC;
    private static String primaryIdHashE;
    private static String primaryIdHashD;
    private static String serialHashC;
    private static String serialHashE;

    // ==================== 系统属性缓存 ====================
    private static String systemIdCache;
    /**
     * Set only by the first two branches of getDeviceType; the default branch leaves it empty.
     */
    private static String deviceTypeCache;

    // ==================== 反射缓存 ====================
    private static Method systemPropertyGetter;
    /**
     * Result of a static no-argument factory. imeiListGetter, deviceListGetter and
     * imeiByIndexGetter are instance methods called on it.
     */
    private static Object oaidHelperInstance;
    private static Method imeiListGetter;
    private static Method deviceListGetter;
    private static Method imeiByIndexGetter;
    /**
     * Instance method that takes an int slot and is invoked on a TelephonyManager; it is resolved
     * only on API 21 and above.
     */
    private static Method telephonyIdBySlotGetter;
    /**
     * Boxed, so null means "not yet computed" and a false result is still cached.
     */
    private static Boolean platformSignedCache;

    static {
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 194));
            systemPropertyGetter = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 129), String.class);
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 85),
                    Base64DecryptUtils.decrypt(new byte[]{}, 53) + e.getMessage());
        }

        try {
            // If the factory call fails, the getter methods after it are never resolved either,
            // and all of the helper-based paths fall back.
            Class<?> helperClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 211));
            Method getInstanceMethod = helperClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 168));
            oaidHelperInstance = getInstanceMethod.invoke(null);
            imeiListGetter = helperClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 202));
            deviceListGetter = helperClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0));
            imeiByIndexGetter = helperClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 44), int.class);
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    Base64DecryptUtils.decrypt(new byte[]{}, 135) + e.getMessage());
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> telephonyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                telephonyIdBySlotGetter = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 115), int.class);
            }
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 208),
                    HexDecryptUtils.decrypt(new byte[]{}, 213) + e.getMessage());
        }
        logTag = Base64DecryptUtils.decrypt(new byte[]{}, 195);
    }

    // ==================== 公共核心方法 ====================

    /**
     * 是否为大屏设备
     * @param context 上下文
     */
    private static boolean isLargeScreen(Context context) {
        // The low four bits are the screen-size class. Values 3 and above are the large and
        // extra-large sizes, so normal and small screens return false.
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    private static boolean isTvDevice(Context context) {
        // A matching platform signature alone is enough to count as TV, whatever the UI mode is.
        if (PlatformSignatureChecker.isPlatformSigned(context)) {
            return true;
        } else {
            // The low four bits of uiMode are the UI mode type; 4 is the television type.
            return (context.getResources().getConfiguration().uiMode & 0xf) == 4;
        }
    }

    /**
     * 获取系统属性
     * @param key 属性
     */
    public static String getSystemProperty(String key) {
        // Returns null when the reflective getter is missing or fails, so callers must handle null
        // as well as "".
        return getSystemPropertyValue(key);
    }

    /**
     * Hashes the primary IMEI with digestHex. A cache miss may trigger the full loadDeviceIds
     * lookup through getPrimaryImei.
     */
    public static String getImeiHashC(Context context) {
        if (!TextUtils.isEmpty(imeiHashC)) {
            return imeiHashC;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashC = DigestUtils.digestHex(imei);
            return imeiHashC;
        }
        return "";
    }

    /**
     * Same pattern as getImeiHashC, using secondaryDigestHexOfString.
     */
    public static String getImeiHashE(Context context) {
        if (!TextUtils.isEmpty(imeiHashE)) {
            return imeiHashE;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashE = DigestUtils.secondaryDigestHexOfString(imei);
            return imeiHashE;
        }
        return "";
    }

    /**
     * Same pattern as getImeiHashC, using tertiaryDigestHex.
     */
    public static String getImeiHashD(Context context) {
        if (!TextUtils.isEmpty(imeiHashD)) {
            return imeiHashD;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashD = DigestUtils.tertiaryDigestHex(imei);
            return imeiHashD;
        }
        return "";
    }

    /**
     * loadDeviceIds fills secondaryImei only when at least two IDs are found, so a single-ID
     * device gets "" here on every call.
     */
    public static String getSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        loadDeviceIds(context);
        return !TextUtils.isEmpty(secondaryImei) ? secondaryImei : "";
    }

    /**
     * Hashes the second IMEI with digestHex; returns "" when only one IMEI exists.
     */
    public static String getSecondaryImeiHashC(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiHashC)) {
            return secondaryImeiHashC;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryImeiHashC = DigestUtils.digestHex(imei);
            return secondaryImeiHashC;
        }
        return "";
    }

    /**
     * Hashes the second IMEI with secondaryDigestHexOfString.
     */
    public static String getSecondaryImeiHashE(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiHashE)) {
            return secondaryImeiHashE;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryImeiHashE = DigestUtils.secondaryDigestHexOfString(imei);
            return secondaryImeiHashE;
        }
        return "";
    }

    /**
     * Hashes the second IMEI with tertiaryDigestHex; its cache field is secondaryHashD.
     */
    public static String getSecondaryImeiHashD(Context context) {
        if (!TextUtils.isEmpty(secondaryHashD)) {
            return secondaryHashD;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            secondaryHashD = DigestUtils.tertiaryDigestHex(imei);
            return secondaryHashD;
        }
        return "";
    }

    /**
     * The source is getPrimaryDeviceId, the 14-character ID from getDeviceIdList, not the
     * 15-character value from loadDeviceIds.
     */
    public static String getPrimaryImeiHashC(Context context) {
        if (!TextUtils.isEmpty(primaryIdHashC)) {
            return primaryIdHashC;
        }
        String deviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            primaryIdHashC = DigestUtils.digestHex(deviceId);
            return primaryIdHashC;
        }
        return "";
    }

    /**
     * Same source as getPrimaryImeiHashC, hashed with secondaryDigestHexOfString.
     */
    public static String getPrimaryImeiHashE(Context context) {
        if (!TextUtils.isEmpty(primaryIdHashE)) {
            return primaryIdHashE;
        }
        String deviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            primaryIdHashE = DigestUtils.secondaryDigestHexOfString(deviceId);
            return primaryIdHashE;
        }
        return "";
    }

    /**
     * Caches the market name from PlatformSignatureChecker; an empty result is not cached and is
     * looked up again next time.
     */
    public static String getSystemId(Context context) {
        if (!TextUtils.isEmpty(systemIdCache)) {
            return systemIdCache;
        }
        String marketName = PlatformSignatureChecker.getMarketName(context);
        if (!TextUtils.isEmpty(marketName)) {
            systemIdCache = marketName;
            return systemIdCache;
        }
        return "";
    }

    /**
     * readSerialNumber already writes serialNumber when it succeeds, so the assignment here
     * repeats that write.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String serial = readSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            serialNumber = serial;
            return serialNumber;
        }
        return "";
    }

    /**
     * Hashes the serial with digestHex; permission or API limits that empty the serial give "".
     */
    public static String getSerialHashC(Context context) {
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashC = DigestUtils.digestHex(serial);
            return serialHashC;
        }
        return "";
    }

    /**
     * Hashes the serial with secondaryDigestHexOfString.
     */
    public static String getSerialHashE(Context context) {
        if (!TextUtils.isEmpty(serialHashE)) {
            return serialHashE;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashE = DigestUtils.secondaryDigestHexOfString(serial);
            return serialHashE;
        }
        return "";
    }

    /**
     * 通过 ContentResolver 获取标识
     * @param context 上下文
     */
    public static String getOaidFromProvider(Context context) {
        // Two sources are tried in order. First, the MIME type that ContentResolver.getType
        // returns for a fixed URI is taken as the ID. Second, a reflective static method that
        // takes a ContentResolver is called. Any Throwable from either step is logged at debug
        // level and leads to "".
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 207));
            String oaid = resolver.getType(uri);
            if (!TextUtils.isEmpty(oaid)) {
                cachedOaid = oaid;
                return oaid;
            }
            Class<?> oaidHelperClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 232));
            Method getOaidMethod = oaidHelperClass.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 217), ContentResolver.class);
            Object result = getOaidMethod.invoke(null, context.getContentResolver());
            // The instanceof check rejects a null or non-String result before the cast.
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                cachedOaid = (String) result;
                return cachedOaid;
            }
        } catch (Throwable e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                    Base64DecryptUtils.decrypt(new byte[]{}, 11) + e.getMessage());
        }
        return "";
    }

    /**
     * 获取广告ID
     * @param context 上下文
     */
    public static String getAdvertisingId(Context context) {
        // On a cache miss this binds the remote service twice, once for the limit check and once
        // for the ID. Both calls block, so this must run off the main thread.
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            // Returns "" without caching when tracking is limited, so the check runs again on the
            // next call.
            return "";
        }
        String gaid = GAIDClient.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(gaid)) {
            advertisingId = gaid;
            return advertisingId;
        }
        return "";
    }

    public static List<String> getHashedImeiList(Context context) {
        // Each non-empty raw ID is hashed with digestHex. The IDs come back from loadDeviceIds
        // already sorted, so the hashes follow the sort order of the raw IDs, not of the hashes. A
        // null or empty lookup gives an empty list.
        List<String> deviceIds = loadDeviceIds(context);
        List<String> hashedList = new ArrayList<>();
        if (deviceIds == null || deviceIds.isEmpty()) {
            return hashedList;
        }
        for (int i = 0; i < deviceIds.size(); i++) {
            String id = deviceIds.get(i);
            if (!TextUtils.isEmpty(id)) {
                hashedList.add(i, DigestUtils.digestHex(id));
            }
        }
        return hashedList;
    }

    /**
     * 读取 IMEI 列表并缓存主、副 IMEI（每个进程只查询一次）
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static List<String> loadDeviceIds(Context context) {
        // Sources in order: the helper's IMEI list, then per-slot reads on API 21 and above, else
        // the legacy factory reads. Without permission the caches are untouched, and the result is
        // null. After the sort, the lexicographically smallest ID becomes primary: for [869…,
        // 861…], primary is 861… and secondary is 869….
        List<String> deviceIds = null;
        if (PermissionUtil.hasDeviceIdPermission(context)) {
            if (imeiQueried) {
                // This early return skips the sort and the primary and secondary assignment below;
                // they were already done on the first call.
                return deviceIdList;
            }
            deviceIds = getImeiListFromService();
            if (deviceIds == null || deviceIds.isEmpty()) {
                deviceIds = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getSlotImeiList(context) : getImeiListLegacy(context);
            }
            // Stored even when null, together with imeiQueried, so a failed lookup is not repeated
            // in this process.
            deviceIdList = deviceIds;
            imeiQueried = true;
        }
        if (deviceIds != null && !deviceIds.isEmpty()) {
            // Sorts the same list object just stored in deviceIdList, so the cached list is sorted
            // too.
            Collections.sort(deviceIds);
            primaryImei = deviceIds.get(0);
            if (deviceIds.size() >= 2) {
                secondaryImei = deviceIds.get(1);
            }
        }
        return deviceIds;
    }

    /**
     * 获取设备 ID 列表字符串
     * @param context 上下文
     */
    public static String getDeviceIdListString(Context context) {
        // Orders the IDs with DeviceIdComparator, replaces each entry in place with its
        // formattedDigestOfString, and returns List.toString, for example "[h1, h2]". A null list
        // or any Throwable gives "". Calling this also refreshes cachedPrimaryDeviceId through
        // getDeviceIdList.
        try {
            List<String> deviceIds = getDeviceIdList(context);
            if (deviceIds != null) {
                Collections.sort(deviceIds, new DeviceIdComparator());
                for (int i = 0; i < deviceIds.size(); i++) {
                    deviceIds.set(i, DigestUtils.formattedDigestOfString(deviceIds.get(i)));
                }
                return deviceIds.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 103), e);
        }
        return "";
    }

    /**
     * 获取订阅者ID
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        // Returns null without phone-state permission or on any exception, so null and an empty
        // list mean different things to callers. On the listed devices the result always has two
        // entries, with "" standing in for an invalid slot. On other devices it has one valid ID
        // or none.
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            List<String> subscriberIds = new ArrayList<>();
            try {
                // isBlacklistedDevice selects the two-slot path; other devices read a single
                // subscriber ID.
                if (isBlacklistedDevice()) {
                    String sub0 = null;
                    String sub1 = null;
                    Class<?> telephonyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                    // API 22 and above reads through SubscriptionManager reflection: the
                    // slot-based lookup below API 29, the phone-based lookup from API 29 on. Older
                    // versions use a static per-slot factory for slots 0 and 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                                Base64DecryptUtils.decrypt(new byte[]{}, 21));
                        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(
                                Base64DecryptUtils.decrypt(new byte[]{}, 99));
                        Class<?> smClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 100));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            sub0 = getDeviceIdsBySlot(telephonyClass, smClass, tm, sm)[0];
                            sub1 = getDeviceIdsBySlot(telephonyClass, smClass, tm, sm)[1];
                        } else {
                            sub0 = getDeviceIdsByPhone(telephonyClass, smClass, tm, sm)[0];
                            sub1 = getDeviceIdsByPhone(telephonyClass, smClass, tm, sm)[1];
                        }
                    } else {
                        TelephonyManager tm0 = (TelephonyManager) telephonyClass.getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 157), int.class)
                                .invoke(null, 0);
                        sub0 = tm0.getSubscriberId();
                        TelephonyManager tm1 = (TelephonyManager) telephonyClass.getMethod(
                                Base64DecryptUtils.decrypt(new byte[]{}, 255), int.class)
                                .invoke(null, 1);
                        sub1 = tm1.getSubscriberId();
                    }
                    // Entries keep their position, index 0 for the first slot and index 1 for the
                    // second, so an invalid ID becomes "" instead of being dropped.
                    subscriberIds.add(!isValidSubscriberId(sub0) ? "" : sub0);
                    subscriberIds.add(!isValidSubscriberId(sub1) ? "" : sub1);
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(
                            Base64DecryptUtils.decrypt(new byte[]{}, 85));
                    String sub = tm.getSubscriberId();
                    if (isValidSubscriberId(sub)) {
                        subscriberIds.add(sub);
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException is logged at debug level and any other Throwable at error
                // level; both return null.
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 200));
                return null;
            } catch (Throwable e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 4),
                        HexDecryptUtils.decrypt(new byte[]{}, 246) + e.getMessage());
                return null;
            }
            return subscriberIds;
        } else {
            return null;
        }
    }

    /**
     * 读取序列号
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static String readSerialNumber(Context context) {
        // On API 26 and above the serial is read through a reflective static no-argument method,
        // and only with phone-state permission. Below that it is Build.SERIAL. An empty value or
        // one matching a fixed sentinel string yields "". A valid value is written to the
        // serialNumber cache here as well as returned.
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.hasPhoneStatePermission(context)) {
                try {
                    Class<?> buildClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                    Method getSerialMethod = buildClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 108));
                    if (getSerialMethod != null) {
                        serial = (String) getSerialMethod.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 81) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        if (!TextUtils.isEmpty(serial) && !HexDecryptUtils.decrypt(new byte[]{}, 135).equals(serial)) {
            serialNumber = serial;
            return serialNumber;
        }
        return "";
    }

    /**
     * 获取SubscriberId列表字符串
     * @param context 上下文
     */
    public static String getSubscriberIdListString(Context context) {
        // Every entry is digested with formattedDigestOfString, including the "" placeholders of
        // the two-slot path, so positions survive into the output text. A null list gives "".
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, DigestUtils.formattedDigestOfString(subscriberIds.get(i)));
                }
                return subscriberIds.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 103)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67), e);
        }
        return "";
    }

    public static String getDeviceType(Context context) {
        // Checks run in order: the reflective flag, then isTvDevice, then a default value. Only
        // the first two results are cached, so on a default device both checks run again on every
        // call.
        if (!TextUtils.isEmpty(deviceTypeCache)) {
            return deviceTypeCache;
        }
        if (isFlagEnabled()) {
            deviceTypeCache = HexDecryptUtils.decrypt(new byte[]{}, 24);
            return deviceTypeCache;
        } else if (isTvDevice(context)) {
            deviceTypeCache = HexDecryptUtils.decrypt(new byte[]{}, 209);
            return deviceTypeCache;
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 163);
        }
    }

    public static boolean isPlatformSigned(Context context) {
        // Cached here in addition to the signature that PlatformSignatureChecker caches itself;
        // the Boolean is auto-unboxed on return.
        if (platformSignedCache == null) {
            platformSignedCache = PlatformSignatureChecker.isPlatformSigned(context);
        }
        return platformSignedCache;
    }

    public static String getOaid(Context context) {
        // Independent of getOaidFromProvider and its cachedOaid; the value comes from OaidManager.
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * 获取屏幕分辨率
     * @param context 上下文
     */
    public static String getScreenResolution(Context context) {
        // On API 17 and above getRealSize includes system decoration areas; older versions report
        // the usable size. The format receives height first, then width.
        WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 212));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 74), size.y, size.x);
    }

    /**
     * 获取主设备IMEI
     * @param context 上下文
     */
    public static String getPrimaryImei(Context context) {
        // A cache miss runs loadDeviceIds, which may return an earlier cached result without
        // setting primaryImei if the first attempt found nothing.
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        loadDeviceIds(context);
        return !TextUtils.isEmpty(primaryImei) ? primaryImei : "";
    }

    private static String getSystemPropertyValue(String key) {
        // When the getter itself returns null, String.valueOf produces the text "null", not a null
        // reference, so only a missing getter or an exception yields null here.
        try {
            if (systemPropertyGetter != null) {
                return String.valueOf(systemPropertyGetter.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                    HexDecryptUtils.decrypt(new byte[]{}, 59) + e.getMessage());
        }
        return null;
    }

    private static boolean isValidImei15(String imei) {
        // Needs exactly 15 characters and must not match a fixed rejection pattern. For example, a
        // 14-character value fails on length before the pattern is tried.
        return imei != null && imei.length() == IMEI15_LENGTH && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 28));
    }

    private static boolean isValidImei14(String imei) {
        // Same check as isValidImei14's counterpart for 15 characters, but requires exactly 14
        // characters and uses a different rejection pattern.
        return imei != null && imei.length() == IMEI14_LENGTH && !imei.matches(Base64DecryptUtils.decrypt(new byte[]{}, 50));
    }

    private static boolean isValidSubscriberId(String subscriberId) {
        // Length must be from 6 to 15 inclusive: 5 characters fail, 15 pass and 16 fail. A fixed
        // pattern then rejects some values of valid length.
        return subscriberId != null && subscriberId.length() >= SUBSCRIBER_MIN_LENGTH &&
                subscriberId.length() <= IMEI_LENGTH && !subscriberId.matches(HexDecryptUtils.decrypt(new byte[]{}, 225));
    }

    /**
     * 获取设备型号（系统属性优先，否则使用 Build.MODEL）
     */
    public static String getDeviceModelProperty() {
        // Falls back to Build.MODEL when the property is null or empty; logs and returns "" on an
        // exception.
        try {
            String model = getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 114));
            return TextUtils.isEmpty(model) ? getModel() : model;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 30), e);
            return "";
        }
    }

    /**
     * 获取设备名称（系统属性优先，否则使用 Build.DEVICE）
     */
    public static String getDeviceProperty() {
        try {
            // SystemPropertyReader is given "" as its default, so an unset property falls through
            // to Build.DEVICE.
            String device = SystemPropertyReader.get(HexDecryptUtils.decrypt(new byte[]{}, 165), "");
            return TextUtils.isEmpty(device) ? Build.DEVICE : device;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
            return "";
        }
    }

    /**
     * 通过系统属性读取字符串
     */
    public static String readStringProperty() {
        // Returns whatever SystemPropertyReader yields, with "" as the default; unlike its
        // neighbours it has no try block.
        return SystemPropertyReader.get(HexDecryptUtils.decrypt(new byte[]{}, 120), "");
    }

    /**
     * 通过系统属性读取字符串属性
     */
    public static String readStringPropertyOrEmpty() {
        try {
            // Any exception is logged and turned into "".
            return SystemPropertyReader.get(HexDecryptUtils.decrypt(new byte[]{}, 167), "");
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 89)), HexDecryptUtils.decrypt(new byte[]{}, 213), e);
            return "";
        }
    }

    /**
     * 获取总存储空间（GB）
     */
    public static long getTotalStorageGb() {
        // Measures the external storage volume. On API 18 and above the long accessors are used.
        // Older versions cast the block size to long before multiplying, so the product does not
        // overflow int. The result is binary gigabytes, truncated: 64,000,000,000 bytes gives 59.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long totalBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                statFs.getBlockSizeLong() * statFs.getBlockCountLong() :
                (long) statFs.getBlockSize() * statFs.getBlockCount();
        return totalBytes / (1024L * 1024L * 1024L);
    }

    /**
     * 获取格式化存储空间文本
     */
    public static String getTotalStorageText() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long totalBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                statFs.getBlockSizeLong() * statFs.getBlockCountLong() :
                (long) statFs.getBlockSize() * statFs.getBlockCount();
        // Converts the exact byte count to a rounded-up decimal size; see roundUpBytes for worked
        // numbers.
        long roundedGb = roundUpBytes(totalBytes);
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 201), roundedGb);
    }

    /**
     * 获取可用存储空间（按 1000 进位缩放）
     */
    public static long getAvailableStorageGb() {
        // Measures free rather than total blocks. scaleBytes picks the unit by magnitude, so
        // 50,000,000,000 bytes gives 50 but 500,000,000 bytes gives 500.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() :
                (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        return scaleBytes(availableBytes);
    }

    private static String getPrimaryDeviceId(Context context) {
        // A cache miss calls getDeviceIdList only for its side effect on cachedPrimaryDeviceId;
        // its returned list is discarded here.
        if (!TextUtils.isEmpty(cachedPrimaryDeviceId)) {
            return cachedPrimaryDeviceId;
        }
        getDeviceIdList(context);
        return !TextUtils.isEmpty(cachedPrimaryDeviceId) ? cachedPrimaryDeviceId : "";
    }

    private static List<String> getSlotImeiList(Context context) {
        // Returns null when the slot getter was not resolved or any call throws; an empty list
        // when neither slot passes isValidImei15. Slot 1 is read only on devices matched by
        // isBlacklistedDevice.
        List<String> imeiList = null;
        if (telephonyIdBySlotGetter != null) {
            try {
                imeiList = new ArrayList<>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Base64DecryptUtils.decrypt(new byte[]{}, 114));
                String imei0 = (String) telephonyIdBySlotGetter.invoke(tm, 0);
                if (isValidImei15(imei0)) {
                    imeiList.add(imei0);
                }
                if (isBlacklistedDevice()) {
                    String imei1 = (String) telephonyIdBySlotGetter.invoke(tm, 1);
                    if (isValidImei15(imei1)) {
                        imeiList.add(imei1);
                    }
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                        Base64DecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage());
                return null;
            }
        }
        return imeiList;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        // A null return on any Throwable lets loadDeviceIds cache null and stop retrying.
        // Non-listed devices get one TelephonyManager from a static no-argument factory. Listed
        // devices get one per slot, 0 and 1, and each ID is kept only if it passes isValidImei15.
        List<String> imeiList = null;
        try {
            imeiList = new ArrayList<>();
            Class<?> telephonyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 147));
            if (!isBlacklistedDevice()) {
                TelephonyManager tm = (TelephonyManager) telephonyClass
                        .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 153))
                        .invoke(null);
                String imei = tm.getDeviceId();
                if (isValidImei15(imei)) {
                    imeiList.add(imei);
                }
            } else {
                TelephonyManager tm0 = (TelephonyManager) telephonyClass
                        .getMethod(HexDecryptUtils.decrypt(new byte[]{}, 101), int.class)
                        .invoke(null, 0);
                String imei0 = tm0.getDeviceId();
                TelephonyManager tm1 = (TelephonyManager) telephonyClass
                        .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 216), int.class)
                        .invoke(null, 1);
                String imei1 = tm1.getDeviceId();
                if (isValidImei15(imei0)) {
                    imeiList.add(imei0);
                }
                if (isValidImei15(imei1)) {
                    imeiList.add(imei1);
                }
            }
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 213),
                    HexDecryptUtils.decrypt(new byte[]{}, 174) + e.getMessage());
            return null;
        }
        return imeiList;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getDeviceIdList(Context context) {
        if (!PermissionUtil.hasDeviceIdPermission(context)) {
            return null;
        }
        if (deviceListGetter != null) {
            try {
                List<String> deviceList = (List<String>) deviceListGetter.invoke(oaidHelperInstance);
                // One invalid entry rejects the whole helper list, and the code falls through to
                // the single-ID path.
                if (deviceList != null && deviceList.size() > 0 && !containsInvalidImei14(deviceList)) {
                    Collections.sort(deviceList);
                    cachedPrimaryDeviceId = deviceList.get(0);
                    return deviceList;
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 79) + e.getMessage());
            }
        }
        String imei14 = null;
        try {
            Class<?> systemClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    HexDecryptUtils.decrypt(new byte[]{}, 172));
            if (systemClass != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method getSystemIdMethod = systemClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 46));
                    if (getSystemIdMethod != null) {
                        imei14 = (String) getSystemIdMethod.invoke(tm);
                    }
                } else {
                    Method getDeviceIdMethod = systemClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 209));
                    if (getDeviceIdMethod != null) {
                        imei14 = (String) getDeviceIdMethod.invoke(tm);
                    }
                }
            }
            // The fallback result is a new one-element list, and the same value is cached as the
            // primary device ID.
            if (isValidImei14(imei14)) {
                List<String> singleList = new ArrayList<>();
                singleList.add(imei14);
                cachedPrimaryDeviceId = imei14;
                return singleList;
            }
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 172),
                    HexDecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage());
        }
        return null;
    }

    private static List<String> getImeiListFromService() {
        // The helper is skipped on devices matched by isUnsupportedDevice. One entry that fails
        // isValidImei15 discards the whole list, and loadDeviceIds then falls back to per-slot
        // reads.
        if (imeiListGetter != null && !isUnsupportedDevice()) {
            try {
                List<String> imeiList = (List<String>) imeiListGetter.invoke(oaidHelperInstance);
                if (imeiList != null && imeiList.size() > 0 && !containsInvalidImei15(imeiList)) {
                    return imeiList;
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 221),
                        HexDecryptUtils.decrypt(new byte[]{}, 32) + e.getMessage());
            }
        }
        return null;
    }

    private static boolean isBlacklistedDevice() {
        // True when a system property equals a fixed value, or when Build.DEVICE equals any of
        // seven fixed names. Callers read a second slot only when this is true.
        if (HexDecryptUtils.decrypt(new byte[]{}, 254).equals(
                getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 98)))) {
            return true;
        }
        String device = Build.DEVICE;
        return HexDecryptUtils.decrypt(new byte[]{}, 179).equals(device) ||
                HexDecryptUtils.decrypt(new byte[]{}, 82).equals(device) ||
                HexDecryptUtils.decrypt(new byte[]{}, 124).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 65).equals(device) ||
                HexDecryptUtils.decrypt(new byte[]{}, 210).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 8).equals(device);
    }

    public static void clearAdvertisingId() {
        // Forces the next getAdvertisingId call to run the limit check and binding again.
        advertisingId = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getHardwareProperty() {
        // Same decrypt arguments as getHardwareName, so both methods read the same property; null
        // when the getter is unavailable.
        return getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 110));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static boolean isFlagEnabled() {
        // First reads a public static boolean field through reflection. Only if that throws,
        // including a null unboxing, does it call a static method taking a key and the default
        // false. If both fail, the result is false.
        try {
            Class<?> flagClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            if (flagClass != null) {
                Field field = flagClass.getField(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                // A false field value is returned directly; the second source is consulted only
                // after an exception.
                return (Boolean) field.get(null);
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                    HexDecryptUtils.decrypt(new byte[]{}, 33) + e.getMessage());
        }

        try {
            Class<?> configClass = Class.forName(Base64DecryptUtils.decrypt(
                    new byte[]{76, 107, 99, 121, 87, 51, 85, 65, 100, 66, 49, 120, 88, 120, 108, 56, 72, 87, 107, 99, 98, 103, 116, 98, 79, 107, 103, 55, 88, 105, 119, 61, 10}, 67));
            if (configClass != null) {
                Method checkMethod = configClass.getMethod(Base64DecryptUtils.decrypt(
                        new byte[]{103, 43, 97, 83, 48, 76, 47, 81, 118, 78, 109, 52, 49, 103, 61, 61, 10}, 228),
                        String.class, boolean.class);
                return (Boolean) checkMethod.invoke(null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 50), false);
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    HexDecryptUtils.decrypt(new byte[]{}, 243) + e.getMessage());
        }
        return false;
    }

    /**
     * 平台签名校验工具类
     */
    public static class PlatformSignatureChecker {
        private static final Signature platformSignature =
                new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        private static final String lookupKeyA = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        private static final String lookupKeyB = Base64DecryptUtils.decrypt(new byte[]{}, 64);
        private static final String lookupKeyC = HexDecryptUtils.decrypt(new byte[]{}, 65);
        private static final String lookupKeyD = HexDecryptUtils.decrypt(new byte[]{}, 77);
        private static final String lookupKeyE = HexDecryptUtils.decrypt(new byte[]{}, 161);
        /**
         * One-element array: a non-null array means the lookup already ran, and a null element
         * means it failed. That failure is cached too, so it is not retried.
         */
        private static Signature[] cachedSignatures;

        private PlatformSignatureChecker() {}

        public static boolean isPlatformSigned(Context context) {
            // The signature is looked up once per process; later calls only compare.
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            return cachedSignatures[0] != null && cachedSignatures[0].equals(platformSignature);
        }

        public static String getMarketName(Context context) {
            // On API 17 and above a non-empty Settings.Global value wins, and its exceptions are
            // ignored. Otherwise the source is chosen by Build.PRODUCT: a property for one
            // product, one file for a product paired with a property value or a second product,
            // another file when useCustomOs holds, else a default file. The first line is trimmed,
            // and empty or failed reads give "".
            String marketName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    marketName = Settings.Global.getString(context.getContentResolver(),
                            HexDecryptUtils.decrypt(new byte[]{}, 74));
                    if (!TextUtils.isEmpty(marketName)) {
                        return marketName;
                    }
                } catch (Exception e) { }
            }

            try {
                String product = Build.PRODUCT;
                String harmonyProduct = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 111));
                String romType = detectRomType();
                boolean isHarmony = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250), romType);
                // && binds tighter than ||, so this reads as (flag from detectRomType and product
                // is neither of two names), or product equals either of two other names.
                boolean useCustomOs = isHarmony && !Base64DecryptUtils.decrypt(new byte[]{}, 248).equals(product) && !Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(product) ||
                        Base64DecryptUtils.decrypt(new byte[]{}, 249).equals(product) ||
                        Base64DecryptUtils.decrypt(new byte[]{}, 227).equals(product);
                String marketPath;
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 111), product)) {
                    marketPath = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 238));
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16), product) && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254), harmonyProduct) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52), product)) {
                    marketPath = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 52));
                } else if (useCustomOs) {
                    marketPath = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 250));
                } else {
                    marketPath = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 144));
                }
                if (!TextUtils.isEmpty(marketPath)) {
                    marketName = marketPath.trim();
                } else {
                    marketName = "";
                }
            } catch (Exception e) {
                marketName = "";
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 122),
                        Base64DecryptUtils.decrypt(new byte[]{}, 183), e);
            }
            return marketName;
        }

        private static Signature getPackageSignature(Context context) {
            // Any exception, including a missing package, gives null, which isPlatformSigned
            // treats as not signed.
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        HexDecryptUtils.decrypt(new byte[]{}, 115), PackageManager.GET_SIGNATURES);
                return firstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        private static Signature firstSignature(PackageInfo packageInfo) {
            // Guards against a null info, a null signature array and an empty array; only the
            // first signature is ever compared.
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        private static String readFirstLine(String filePath) {
            // Returns the first line or ""; a missing file is logged at error level and gives "".
            // Closing runs in finally, so the stream is released on both paths.
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(filePath)), 512);
                String firstLine = reader.readLine();
                if (firstLine != null) {
                    line = "" + firstLine;
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                        Base64DecryptUtils.decrypt(new byte[]{}, 248), e);
            } finally {
                IOUtils.closeQuietly(reader);
            }
            return line;
        }

        private static String detectRomType() {
            // A static factory on one class gives an instance whose method result is parsed as an
            // int. That number is compared against up to four static fields of another class, read
            // in order, and the first match picks the label. No match, a missing field
            // (String.valueOf(null) fails parseInt), or any other Throwable leaves "".
            String romType = "";
            try {
                Class<?> osInfoClass = Class.forName(HexDecryptUtils.decrypt(
                        new byte[]{86,63,75,61,19,112,31,114,31,112,30,48,115,28,114,20,125,26,111,29,124,8,97,14,96,45,76,34,67,36,65,51}, 59));
                // The factory is static, so the receiver passed to invoke is ignored.
                Object osInfoInstance = osInfoClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 192)).invoke(osInfoClass);
                String osInfoString = String.valueOf(osInfoClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 58)).invoke(osInfoInstance));
                int osInfoValue = Integer.parseInt(osInfoString);
                Class<?> logicClass = Class.forName(HexDecryptUtils.decrypt(
                        new byte[]{-23,-128,-12,-126,-84,-40,-82,-128,-44,-94,-31,-114,-32,-108,-15,-119,-3}, 132));
                int osCodeA = Integer.parseInt(String.valueOf(getStaticFieldValue(logicClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 127))));
                if (osInfoValue == osCodeA) {
                    romType = HexDecryptUtils.decrypt(new byte[]{}, 211);
                } else {
                    int osCodeB = Integer.parseInt(String.valueOf(getStaticFieldValue(logicClass,
                            HexDecryptUtils.decrypt(new byte[]{}, 46))));
                    if (osInfoValue == osCodeB) {
                        romType = Base64DecryptUtils.decrypt(new byte[]{}, 7);
                    } else {
                        int osCodeC = Integer.parseInt(String.valueOf(getStaticFieldValue(logicClass,
                                HexDecryptUtils.decrypt(new byte[]{}, 203))));
                        if (osInfoValue == osCodeC) {
                            romType = HexDecryptUtils.decrypt(new byte[]{}, 222);
                        } else {
                            int osCodeD = Integer.parseInt(String.valueOf(getStaticFieldValue(logicClass,
                                    HexDecryptUtils.decrypt(new byte[]{}, 7))));
                            if (osInfoValue == osCodeD) {
                                romType = HexDecryptUtils.decrypt(new byte[]{}, 168);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                        Base64DecryptUtils.decrypt(new byte[]{}, 181) + e.getMessage());
            }
            return romType;
        }

        private static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
            // setAccessible lets private fields be read; a null receiver means the field must be
            // static. Failure is logged and gives null, and the unchecked cast is the caller's
            // concern.
            T fieldValue = null;
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                fieldValue = (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 215),
                        Base64DecryptUtils.decrypt(new byte[]{}, 63), e);
            }
            return fieldValue;
        }
    }

    /**
     * 谷歌广告ID客户端
     */
    public static class GAIDClient {
        private static final String placeholder = null;

        private GAIDClient() {}

        public static String fetchAdvertisingId(Context context) {
            // Blocks for up to 30 seconds waiting for the binder. Service callbacks arrive on the
            // main thread, so calling this from the main thread would wait out the full timeout.
            // Returns "" when the package is absent, the bind fails or any exception occurs.
            if (!isAdServiceInstalled(context)) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                        HexDecryptUtils.decrypt(new byte[]{}, 15));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 169));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingInterface advInterface = new AdvertisingInterface(connection.awaitBinder());
                    return advInterface.getAdvertisingIdFromRemote();
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        HexDecryptUtils.decrypt(new byte[]{}, 123), e);
            } finally {
                context.unbindService(connection);
            }
            return "";
        }

        /**
         * 是否启用有限广告追踪
         * @param context 上下文
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            // Same bind, wait and unbind flow as fetchAdvertisingId, using transaction 2 with the
            // flag set to true. Gives false when the package is absent or anything fails, so
            // failure reads as "not limited".
            if (!isAdServiceInstalled(context)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 23),
                        Base64DecryptUtils.decrypt(new byte[]{}, 108));
                return false;
            }
            boolean limited = false;
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 117));
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 89));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingInterface advInterface = new AdvertisingInterface(connection.awaitBinder());
                    limited = advInterface.isLimitAdTrackingFromRemote(true);
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 15), e);
            } finally {
                context.unbindService(connection);
            }
            return limited;
        }

        private static boolean isAdServiceInstalled(Context context) {
            // Only NameNotFoundException is caught; other exceptions from the package manager
            // propagate to the caller.
            try {
                context.getPackageManager().getPackageInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 80),
                        16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Single-use bridge between the asynchronous bind callback and a blocking caller. The
         * binder is published under the object's lock, and notifyAll wakes the waiting thread.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            /**
             * 30,000 milliseconds, that is 30 seconds.
             */
            private static final int CONNECT_TIMEOUT_MS = 30000;
            private boolean disconnected = false;
            private IBinder binder;

            private AdvertisingConnection() {}

            /**
             * Returns at once if the binder is already set. If the service has already
             * disconnected, it returns null without waiting, and the proxy methods then give "" or
             * false. Otherwise it waits once, for up to the timeout, and throws
             * InterruptedException if still no binder has arrived; callers catch that as a generic
             * Exception.
             */
            public IBinder awaitBinder() throws InterruptedException {
                if (binder != null) return binder;
                if (binder == null && !disconnected) {
                    synchronized (this) {
                        wait(CONNECT_TIMEOUT_MS);
                        if (binder == null) {
                            throw new InterruptedException(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 197));
                        }
                    }
                }
                return binder;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder b) {
                synchronized (this) {
                    this.binder = b;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                disconnected = true;
                this.binder = null;
            }
        }

        /**
         * Hand-written Binder proxy. Each call writes an interface token, sends a numbered
         * transaction, lets readException rethrow any remote failure, then reads the reply.
         */
        public static final class AdvertisingInterface implements IInterface {
            private IBinder remote;

            public AdvertisingInterface(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getAdvertisingIdFromRemote() throws RemoteException {
                IBinder binder = remote;
                // A null binder short-circuits to "" before any Parcel is obtained.
                if (binder == null) return "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 47));
                    // Transaction code 1 takes no arguments and replies with a string.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels are recycled in finally, so a thrown RemoteException does not
                    // leak them.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isLimitAdTrackingFromRemote(boolean flag) throws RemoteException {
                IBinder binder = remote;
                if (binder == null) return false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                    // The boolean travels as an int, 1 or 0; the reply int is read the same way,
                    // with any non-zero value meaning true.
                    data.writeInt(flag ? 1 : 0);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    private static boolean isUnsupportedDevice() {
        // Always false on API 21 and above. Below that, a match on device, model or
        // version-property values marks the device; the third device name counts only together
        // with a matching second property, because && binds before ||.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String buildVersion = getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        return HexDecryptUtils.decrypt(new byte[]{}, 195).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 74).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 238).equals(device) &&
                        HexDecryptUtils.decrypt(new byte[]{}, 112)
                                .equals(getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 248))) ||
                HexDecryptUtils.decrypt(new byte[]{}, 61).equals(buildVersion) ||
                HexDecryptUtils.decrypt(new byte[]{}, 201).equals(buildVersion) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 245).equals(buildVersion) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 255).equals(buildVersion) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 218).equals(Build.MODEL);
    }

    private static boolean containsInvalidImei15(List<String> imeiList) {
        // Stops at the first invalid entry. An empty list gives false, so callers check the size
        // separately.
        for (String imei : imeiList) {
            if (!isValidImei15(imei)) return true;
        }
        return false;
    }

    public static String getHardwareName() {
        // Reads the same property as getHardwareProperty.
        return getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 110));
    }

    private static String[] getDeviceIdsBySlot(Class<?> telephonyClass, Class<?> subscriptionClass,
                                               TelephonyManager tm, SubscriptionManager sm) {
        // Returns a two-slot array whose entries may be null. An exception part-way through leaves
        // the entries already filled and logs the error. From getSubscriberIds, which calls this
        // only on API 22 and above, the int[] branches run; the long[] branches are for API 21
        // exactly.
        String[] result = new String[2];
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubIdsMethod = subscriptionClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 207), int.class);
                long[] subIds = (long[]) getSubIdsMethod.invoke(sm, 0);
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 193), long.class);
                result[0] = (String) getDeviceIdMethod.invoke(tm, subIds[0]);
            } else {
                Method getIdsMethod = subscriptionClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 5), int.class);
                int[] subscriptionIds = (int[]) getIdsMethod.invoke(sm, 0);
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 11), int.class);
                result[0] = (String) getDeviceIdMethod.invoke(tm, subscriptionIds[0]);
            }

            // If slot 0's value fails isValidSubscriberId and the helper is available, both slots
            // come from the helper's by-index getter, and slot 1's own read is skipped.
            if (!isValidSubscriberId(result[0]) && imeiByIndexGetter != null && oaidHelperInstance != null) {
                result[0] = (String) imeiByIndexGetter.invoke(oaidHelperInstance, 0);
                result[1] = (String) imeiByIndexGetter.invoke(oaidHelperInstance, 1);
                return result;
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubIdsMethod = subscriptionClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 88), int.class);
                long[] subIds = (long[]) getSubIdsMethod.invoke(sm, 1);
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 209), long.class);
                result[1] = (String) getDeviceIdMethod.invoke(tm, subIds[0]);
            } else {
                Method getIdsMethod = subscriptionClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 116), int.class);
                int[] subscriptionIds = (int[]) getIdsMethod.invoke(sm, 1);
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 239), int.class);
                result[1] = (String) getDeviceIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 131),
                    HexDecryptUtils.decrypt(new byte[]{}, 202) + e);
        }
        return result;
    }

    private static String[] getDeviceIdsByPhone(Class<?> telephonyClass, Class<?> subscriptionClass,
                                                TelephonyManager tm, SubscriptionManager sm) {
        // Two separate try blocks, so a failure on slot 0 still lets slot 1 be read. A null
        // subscription array leaves that entry null, and getSubscriberIds turns null into "".
        String[] result = new String[2];
        try {
            Method getIdsMethod = subscriptionClass.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 23), int.class);
            int[] subscriptionIds = (int[]) getIdsMethod.invoke(sm, 0);
            if (subscriptionIds != null) {
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 130), int.class);
                result[0] = (String) getDeviceIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                    Base64DecryptUtils.decrypt(new byte[]{}, 233) + e);
        }
        try {
            Method getIdsMethod = subscriptionClass.getMethod(
                    HexDecryptUtils.decrypt(new byte[]{}, 245), int.class);
            int[] subscriptionIds = (int[]) getIdsMethod.invoke(sm, 1);
            if (subscriptionIds != null) {
                Method getDeviceIdMethod = telephonyClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 1), int.class);
                result[1] = (String) getDeviceIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                    Base64DecryptUtils.decrypt(new byte[]{}, 170) + e);
        }
        return result;
    }

    private static boolean containsInvalidImei14(List<String> imeiList) {
        // Stops at the first entry that fails isValidImei14; an empty list gives false.
        for (String imei : imeiList) {
            if (!isValidImei14(imei)) return true;
        }
        return false;
    }

    private static long roundUpBytes(long bytes) {
        // For 8 GB and up, the decimal gigabytes are rounded up to a power of two. Integer
        // division happens first, so 60,000,000,000 bytes becomes 60, then 64, then 64. Below 8
        // GB, one is added: 5,000,000,000 bytes gives 6. If that guess falls below the true size,
        // nextScaleStep is used instead. For 8,500,000,000 bytes the division gives 8, and
        // 8,000,000,000 is too small, so nextScaleStep gives 16,000,000,000 and the result is 16.
        long aligned = bytes >= 8000000000L ?
                (long) Math.pow(2.0, Math.ceil(Math.log((double) (bytes / 1000000000L)) / Math.log(2.0))) :
                bytes / 1000000000L + 1L;
        long totalBytes = 1000000000L * aligned;
        long finalBytes = totalBytes < bytes ? nextScaleStep(bytes) : totalBytes;
        return finalBytes / 1000000000L;
    }

    private static long nextScaleStep(long bytes) {
        // Finds the smallest value of the form m × 1000^k, with m a power of two from 1 to 512,
        // that is at least bytes. For 8,500,000,000 it moves up through the 1, 1000 and 1,000,000
        // steps, then tries 1, 2, 4 and 8 billion, and returns 16,000,000,000.
        long candidate = 1L;
        long multiplier = 1L;
        while (true) {
            long value = multiplier * candidate;
            if (value >= bytes) return value;
            multiplier <<= 1;
            if (multiplier > 512L) {
                candidate *= 1000L;
                multiplier = 1L;
            }
        }
    }

    public static long scaleBytes(long bytes) {
        // Divides by 1000 at most three times, each time while the value exceeds 900, then
        // truncates; the unit therefore depends on magnitude. 50,000,000,000 gives 50, 500,000,000
        // gives 500, and 950 becomes 0.95, which truncates to 0.
        float size = (float) bytes;
        if (size > 900.0f) size /= 1000.0f;
        if (size > 900.0f) size /= 1000.0f;
        if (size > 900.0f) size /= 1000.0f;
        return (long) size;
    }
}
