/*
 * Fetches remote configuration for a list of keys over HTTP, parses the JSON reply and writes one
 * cache record per key through ConfigManager3's asynchronous save. Requests start from
 * requestIfStale, fetchConfig, scheduleRequest or the main-thread handler. requestConfig builds
 * the parameter map, posts it and hands the reply to parseResponse, which marks the keys as
 * requested and passes the returned items to processConfigs. Two expiries are kept: the in-memory
 * expireTimes map, used by needsRefresh, and the rowId of the stored record, used by isStale. An
 * AtomicBoolean lets one request run at a time, and calls made while one is in flight are dropped
 * rather than queued.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.task.BackgroundHandler;
import com.xiaomi.onetrack.util.UrlProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Set by requestConfig before the network call and cleared in its finally block, so a thrown
     * exception cannot leave later requests blocked.
     */
    private static AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Maps each key to the absolute time in milliseconds until which it counts as recently
     * requested. markRequested fills it only after a reply with code 0. It lives in memory only,
     * so after a restart every key reads as expired.
     */
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper when the class initializes, so handleMessage runs on the main
     * thread and hands network work to BackgroundHandler.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Returns the shared map itself, not a copy, so a change made by one caller is seen by all the
     * others.
     */
    public static ConcurrentHashMap getFlagCache() {
        return flagCache;
    }

    private static ConcurrentHashMap<String,  Boolean> flagCache = new ConcurrentHashMap<>();

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only message code 0 is acted on, and its obj must be the key as a String. A null obj is
         * only logged. A non-String obj throws ClassCastException, which the catch below logs.
         */
        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 247) + msg.what);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String tag = (String) msg.obj;
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 224) + tag);
                        BackgroundHandler.post(new ConfigRequestTask(this, tag));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 126) + e.getMessage());
                    }
                } else {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 130));
                }
            }
        }
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    private static final String TAG_CONFIG = HexDecryptUtils.decrypt(new byte[]{}, 213);
    public static final String KEY_SERVER_URL = HexDecryptUtils.decrypt(new byte[]{}, 31);
    public static final String KEY_APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    public static final String KEY_DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 99);
    public static final String KEY_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 122);
    public static final String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 198);
    public static final String KEY_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 19);
    public static final String KEY_SIGN = Base64DecryptUtils.decrypt(new byte[]{}, 15);
    private static final String KEY_TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 161);
    private static final String KEY_NONCE = HexDecryptUtils.decrypt(new byte[]{}, 166);
    private static final String KEY_ITEMS = Base64DecryptUtils.decrypt(new byte[]{}, 238);
    public static final String KEY_RESULT = Base64DecryptUtils.decrypt(new byte[]{}, 128);
    private static final String KEY_CODE = Base64DecryptUtils.decrypt(new byte[]{}, 36);
    private static final String KEY_MESSAGE = HexDecryptUtils.decrypt(new byte[]{}, 165);
    private static final String KEY_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 190);
    private static final String KEY_STATUS = HexDecryptUtils.decrypt(new byte[]{}, 39);


    /**
     * Looks only at the in-memory request window. It neither checks the network nor reads the
     * stored record, unlike isStale.
     */
    public static boolean needsRefresh(String key) {
        return isExpired(key);
    }

    /**
     * Offline always yields false, so no request is attempted. With a network, a missing record
     * counts as stale. A stored record's rowId is read as its expiry, and it is stale when already
     * past or more than 48 hours ahead. For example, with now = 1,000,000 and rowId = now + 50 h,
     * the difference exceeds MAX_EXPIRE_MS, so the record is stale.
     */
    private static boolean isStale(String key) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 251));
            return false;
        } else {
            CacheRecord e = ConfigManager3.getInstance().getConfig(key);
            if (e == null)
                return true;
            long expireTime = e.rowId;
            long now = System.currentTimeMillis();
            return expireTime < now || expireTime - now > MAX_EXPIRE_MS;
        }
    }

    /**
     * markRequested sets exactly now + 30 min, so the last test only trips when the clock moves
     * back. Marked at T gives expire = T + 1,800,000. At T + 600,000 the difference is 1,200,000,
     * so the key is not expired. At T + 1,900,000 it is negative, so the key is expired. If the
     * clock is set back 10 minutes, the difference is 2,400,000, which is over the window, so the
     * key is expired.
     */
    private static boolean isExpired(String key) {
        Long expireTime = expireTimes.get(key);
        long now = System.currentTimeMillis();

        return expireTime == null ||
                expireTime - now < 0 ||
                expireTime - now > CACHE_WINDOW_MS;
    }

    /**
     * Requests without any staleness check and runs requestConfig on the calling thread. The list
     * must be mutable, because reconcileList may remove entries from it.
     */
    public static void fetchConfig(List<String> keys) {
        requestConfig(keys);
    }

    /**
     * The key is wrapped in a fresh ArrayList because the request list is later modified by
     * reconcileList.
     */
    public static void requestIfStale(String key) {
        if (isStale(key)) {
            ArrayList<String> keys = new ArrayList<>();
            keys.add(key);
            requestConfig(keys);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 179));
        }
    }

    /**
     * Emits one object per key, in list order, holding the key and its currently cached raw value.
     * If an exception occurs, the array built so far is still returned.
     */
    private static String buildRequestJson(List<String> keys) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String key = keys.get(i);

                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), key);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), ConfigManager3.getInstance().getRawValue(key));
                array.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static void scheduleRequest(String key) {
        BackgroundHandler.post(new RequestTask(key));
    }

    /**
     * Null or empty replies are ignored. optInt returns 0 when the code field is missing, so such
     * a reply is treated as success. Keys are marked before the items are read. If the data object
     * is absent, itemObj is null and the resulting exception is only logged, yet the keys stay
     * marked for 30 minutes.
     */
    public static void parseResponse(String config, List<String> keys) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 202));
            if (code == 0) {
                markRequested(keys);
                JSONObject itemObj = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 33));
                JSONArray items = itemObj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                processConfigs(items, keys);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 125) + e.toString());
        }
    }

    /**
     * Each key gets now + 30 minutes. A duplicate key simply overwrites its earlier entry.
     */
    private static void markRequested(List<String> keys) {
        if (keys == null || keys.size() == 0) return;
        for (int i = 0; i < keys.size(); i++) {
            expireTimes.put(keys.get(i), System.currentTimeMillis() + CACHE_WINDOW_MS);
        }
    }

    /**
     * Returns early when DeviceUtils reports the restriction checked here.
     */
    private static void requestConfig(List<String> keys) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 93) + keys.toString());

        if (DeviceUtils.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
            return;
        }
        // If another request is running, compareAndSet fails and this call does nothing. The keys
        // are not retried later.
        if (syncRunning.compareAndSet(false, true)) {
            // Collects the identifier from OaidManager, system and build versions, a value chosen
            // by isGlobalBuild, app id, region, model, locale, the per-key JSON from
            // buildRequestJson, app version and fixed values.
            Map<String, String> params = new HashMap<>();
            try {
                Context ctx = AppContext.getContext();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), OaidManager.getInstance().getOaid(ctx));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), DeviceUtils.getSystemVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), DeviceUtils.getBuildVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), DeviceUtils.isGlobalBuild() ? HexDecryptUtils.decrypt(new byte[]{}, 86) : HexDecryptUtils.decrypt(new byte[]{}, 21));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 166));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), AppContext.getAppId());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), DeviceUtils.getRegion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 210), DeviceUtil.getModel());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), DeviceUtils.getLocale());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), buildRequestJson(keys));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 182), AppContext.getAppVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 199));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 120));

                String url = UrlProvider.getInstance().getConfigUrl();
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 155) + url);
                String result = HttpUtils.post(url, params, true);

                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-10, -122, -10, -75, -38, -76, -46, -69, -36, -119, -7, -99, -4, -120, -19, -97}, 183), HexDecryptUtils.decrypt(new byte[]{}, 120) + result);
                // Any failure in building, posting or parsing is caught and logged, and the
                // finally block still releases the single-request flag.
                parseResponse(result, keys);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 218) + e.getMessage());
            } finally {
                syncRunning.set(false);
            }
        }
    }

    /**
     * The expiry is computed once and shared by every record in the batch.
     */
    private static void processConfigs(JSONArray items, List<String> requestKeys) throws JSONException {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 210));

        long now = System.currentTimeMillis();
        // expires between 24 and 48 hours from now
        long expire = now + 86400000L + new Random().nextInt(86400000);
        // With no items, every requested key is stored as a placeholder with the new expiry.
        // isStale then returns false for those keys until that time.
        if (items == null || items.length() <= 0) {
            storeListEntries(requestKeys, expire);
            return;
        }

        List<String> resultKeys = new ArrayList<>();
        // Items that are null or have an empty key are skipped and not added to resultKeys.
        // reconcileList can then store placeholders for requested keys missing from the reply.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String key = item == null ? "" : item.optString(HexDecryptUtils.decrypt(new byte[]{}, 251));
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 253) + key);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            resultKeys.add(key);
            processItem(key, item, expire);
        }

        reconcileList(requestKeys, expire, resultKeys);
    }

    /**
     * The item's version defaults to 0 and is compared with the cached integer for the key. A full
     * store happens when nothing is cached (0 or less) or the item is newer; otherwise only the
     * name and expiry are refreshed. For example, cached 3 and item 5 gives a full store, while
     * cached 5 and item 5 gives a basic one.
     */
    private static void processItem(String key, JSONObject item, long expire) throws JSONException {
        int version = item == null ? 0 : item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 114));
        int cachedFlagVersion = ConfigManager3.getInstance().getIntValue(key);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 160) + cachedFlagVersion + HexDecryptUtils.decrypt(new byte[]{}, 241) + version);

        if (cachedFlagVersion <= 0 || version > cachedFlagVersion) {
            // optInt returns 0 when the type field is missing, so such an item takes the type-0
            // path. Unknown types are only logged and nothing is stored. Their key is still in
            // resultKeys, so no placeholder is written for it either.
            int dataType = item != null ? item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 28)) : -1;
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 43) + dataType);

            if (dataType == 0 || dataType == 1) {
                storeItemWithCount(item, expire, version);
            } else if (dataType == 2) {
                storeSingleItem(item, expire);
            } else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 52));
            }
        } else {
            storeBasicItem(item, expire);
        }
    }

    /**
     * A record is built only when the item has the checked field. Its extras come from
     * mergeItemLists, which returns null on failure, so extras may be null when saved.
     */
    private static void storeSingleItem(JSONObject item, long expire) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (item != null && item.has(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
            CacheRecord record = new CacheRecord();
            record.data = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 156));
            record.name = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            record.time = parsePriority(item);
            record.rowId = expire;
            record.extras = mergeItemLists(record.name, item);
            list.add(record);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 134));
        }

        if (!list.isEmpty()) {
            ConfigManager3.getInstance().saveAsync(list);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 148));
        }
    }

    /**
     * Sets only the name and expiry, refreshing when the stored record expires while the version
     * check found nothing newer.
     */
    private static void storeBasicItem(JSONObject item, long expire) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (item != null) {
            CacheRecord record = new CacheRecord();
            record.name = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            record.rowId = expire;
            list.add(record);
        }

        if (!list.isEmpty()) {
            ConfigManager3.getInstance().saveAsync(list);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        }
    }

    /**
     * When the item lacks the checked field, an array from the previous record's extras is copied
     * into the item, so it carries over. The item is changed in place and stored as the record's
     * extras.
     */
    private static void storeItemWithCount(JSONObject item, long expire, int version) throws JSONException {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (item != null) {
            CacheRecord record = new CacheRecord();
            record.data = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 60));
            record.name = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 75));
            record.time = parsePriority(item);
            record.rowId = expire;
            if (!item.has(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                CacheRecord oldRecord = ConfigManager3.getInstance().getConfig(record.name);
                if (oldRecord != null) {
                    JSONObject oldVal = oldRecord.extras;
                    if (oldVal != null && oldVal.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 14)) != null) {
                        JSONArray oldArr = oldRecord.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                        item.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), oldArr);
                    }
                }
            }
            record.extras = item;
            list.add(record);
        }

        if (!list.isEmpty()) {
            ConfigManager3.getInstance().saveAsync(list);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 205));
        }
    }

    /**
     * Falls back to 100 when the field is missing, non-numeric or outside 0..100. For example, 40
     * stays 40, while 150 and -1 both become 100.
     */
    private static int parsePriority(JSONObject item) {
        int priority = DEFAULT_PRIORITY;
        try {
            int value = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 10), DEFAULT_PRIORITY);
            if (value >= 0 && value <= DEFAULT_PRIORITY) {
                priority = value;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 48) + e.getMessage());
        }
        return priority;
    }

    /**
     * Merges the cached record's array with the item's array and writes the result into the item.
     * If a cached record exists but its extras are null, the exception makes this return null.
     */
    private static JSONObject mergeItemLists(String key, JSONObject item) {
        try {
            CacheRecord cacheItem = ConfigManager3.getInstance().getConfig(key);
            JSONArray cacheList = cacheItem != null ? cacheItem.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 237)) : null;
            JSONArray itemList = item.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 194));

            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), mergeArrays(cacheList, itemList));
            return item;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 100) + e.toString());
            return null;
        }
    }

    /**
     * Starts from the cached array itself and edits it in place. Each incoming entry first removes
     * the matching cached entry and is then appended if it passes the condition below. For
     * example, with cached [a, b], an incoming a that fails the condition gives [b], and one that
     * passes gives [b, a]. An exception returns the array as merged so far.
     */
    private static JSONArray mergeArrays(JSONArray cacheList, JSONArray itemList) {
        JSONArray merged = cacheList;

        try {
            for (int j = 0; itemList != null && j < itemList.length(); j++) {
                JSONObject ignoreItem = itemList.optJSONObject(j);
                String ignorePkg = ignoreItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 35));

                // The break removes only the first match for each incoming entry.
                for (int k = 0; merged != null && k < merged.length(); k++) {
                    JSONObject item = merged.optJSONObject(k);
                    if (TextUtils.equals(ignorePkg, item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 237)))) {
                        merged.remove(k);
                        break;
                    }
                }
                // Because && binds tighter than ||, an entry is appended when it lacks the first
                // field, or when it has the second field and its value differs from the fixed
                // string.
                if (!ignoreItem.has(HexDecryptUtils.decrypt(new byte[]{}, 228))
                        || ignoreItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 174))
                        && !TextUtils.equals(ignoreItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 15)), Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    if (merged == null) {
                        merged = new JSONArray();
                    }
                    merged.put(ignoreItem);
                }
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 240) + ex.toString());
        }
        return merged;
    }

    /**
     * Counts are compared, not contents. For example, requested [a, b, c] with reply keys a and c
     * gives sizes 3 and 2, so b gets a placeholder. The caller's request list is modified by
     * removeAll. An immutable list throws here, the exception is logged, and no placeholders are
     * stored.
     */
    private static void reconcileList(List<String> requestKeys, long expire, List<String> resultKeys) {
        try {
            if (requestKeys.size() != resultKeys.size()) {
                requestKeys.removeAll(resultKeys);
                storeListEntries(requestKeys, expire);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 101) + e.toString());
        }
    }

    /**
     * Each placeholder has only a name, priority 100 and the batch expiry. saveAsync is called
     * even when the list is empty.
     */
    private static void storeListEntries(List<String> requestKeys, long expire) {
        try {
            ArrayList<CacheRecord> list = new ArrayList<>();

            for (int k = 0; k < requestKeys.size(); k++) {
                CacheRecord record = new CacheRecord();
                record.name = requestKeys.get(k);
                record.time = DEFAULT_PRIORITY;
                record.rowId = expire;
                list.add(record);
            }

            ConfigManager3.getInstance().saveAsync(list);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 123) + e.toString());
        }
    }

    /**
     * Hands the item to the background thread, so the caller does not wait for its handling.
     */
    public static void submitResponse(JSONObject item) {
        BackgroundHandler.post(new EventDispatchTask(item));
    }

    /**
     * These values match the 0, 1 and 2 literals tested in processItem.
     */
    private static final int TYPE_ZERO = 0;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    /**
     * Serves as both the upper bound and the fallback in parsePriority, and as the priority given
     * to placeholders.
     */
    private static final int DEFAULT_PRIORITY = 100;
    // 30 minutes
    private static final long CACHE_WINDOW_MS = 30 * 60 * 1000;
    /**
     * 172,800,000 ms, the same bound as the longest expiry processConfigs can produce.
     */
    private static final long MAX_EXPIRE_MS = 48 * 60 * 60 * 1000L;

    private static final int INITIAL_COUNT = 0;
}
