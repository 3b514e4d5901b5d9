/*
 * Decides when to fetch remote configuration, performs the fetch and keeps the result.
 * refreshConfig runs fetchFromServer only when shouldFetch allows it, while forceFetch calls it
 * directly and scheduleConfigFetch posts a ConfigFetchTask to BackgroundHandler. The server reply
 * goes to applyConfig, which saves config JSON, the response value and a next fetch time through
 * AppUtil, and shouldFetch reads that time back. getIntervalMap turns the saved JSON into a static
 * key-to-interval cache, with fixed defaults when nothing usable is stored.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.task.BackgroundHandler;
import com.xiaomi.onetrack.util.UrlProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager2 {
    /**
     * Filled only by getIntervalMap, and nothing in this class clears it, so once it holds an
     * entry, config saved later does not change the intervals already loaded.
     */
    private static ConcurrentHashMap<Integer, Integer> cache = new ConcurrentHashMap<>();
    private static final String hiddenText = HexDecryptUtils.decrypt(new byte[]{}, 79);
    public static final String publicText = HexDecryptUtils.decrypt(new byte[]{}, 240);
    private static final String secondHiddenText = HexDecryptUtils.decrypt(new byte[]{}, 71);
    private static final String thirdHiddenText = Base64DecryptUtils.decrypt(new byte[]{}, 97);
    private static final String fourthHiddenText = HexDecryptUtils.decrypt(new byte[]{}, 131);
    private static final long EXPIRE_INTERVAL_MS = 172800000L;

    public static void scheduleConfigFetch() {
        BackgroundHandler.post(new ConfigFetchTask());
    }

    public static void refreshConfig() {
        if (shouldFetch()) {
            fetchFromServer();
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 66));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!cache.isEmpty()) {
                return cache;
            }
            String saved = AppUtil.getConfigJson();
            if (!TextUtils.isEmpty(saved)) {
                JSONArray optJSONArray = new JSONObject(saved).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                // If the array is absent, optJSONArray returns null and this call throws; the
                // catch logs it and, with nothing cached, the defaults are returned.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject item = optJSONArray.getJSONObject(i);
                    int key = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 111));
                    int interval = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    // optInt yields 0 for a missing or non-numeric field, so such entries are
                    // dropped: an entry with key 2 and interval 5000 is kept, while one with key 0
                    // is skipped.
                    if (key > 0 && interval > 0) {
                        cache.put(key, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 253) + e.toString());
        }
        // The default map is built fresh and never stored in the cache, so the saved JSON is
        // parsed again on each call until it yields an entry.
        return cache.isEmpty() ? defaultIntervals() : cache;
    }

    public static void forceFetch() {
        fetchFromServer();
    }

    private static boolean shouldFetch() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 127));
            return false;
        }
        if (TextUtils.isEmpty(AppUtil.getConfigJson())) {
            return true;
        }
        long nextFetchTime = AppUtil.getNextFetchTime();
        // A fetch is due when the stored time has passed, or when it lies more than
        // EXPIRE_INTERVAL_MS ahead, which applyConfig does not set under a steady clock. For
        // example, now plus one day is not due, while now plus three days or now minus 1 ms is
        // due.
        return nextFetchTime < System.currentTimeMillis() || nextFetchTime - System.currentTimeMillis() > EXPIRE_INTERVAL_MS;
    }

    private static void fetchFromServer() {
        if (DeviceUtils.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), OaidManager.getInstance().getOaid(context));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 10), DeviceUtils.getDeviceInfo());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 46), DeviceUtils.getBuildInfo());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 245), DeviceUtils.isFeatureEnabled() ? Base64DecryptUtils.decrypt(new byte[]{}, 9) : HexDecryptUtils.decrypt(new byte[]{}, 192));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 167));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), AppContext.getAppInfo());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 211), DeviceUtils.getSystemInfo());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), DeviceUtil.getModel());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), DeviceUtils.getEnvironmentInfo());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 233));
            String url = UrlProvider.getInstance().getConfigUrl();
            // Only IOException is caught here; a reply that cannot be parsed is handled inside
            // applyConfig.
            String post = HttpUtils.post(url, hashMap, true);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 145) + url + HexDecryptUtils.decrypt(new byte[]{}, 106) + post);
            applyConfig(post);
        } catch (IOException e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 192) + e.toString());
        }
    }

    /**
     * Fallback intervals for keys 1 to 3 are 1000 ms, 15000 ms (15 s) and 900000 ms (15 min).
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void applyConfig(String response) {
        // An empty reply leaves the next fetch time unchanged, so shouldFetch can report a fetch
        // due again on the next refresh.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a reply without it is handled like a
            // zero status; any other value skips all updates.
            if (json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 124)) == 0) {
                String optString = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                JSONObject optJSONObject = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 53));
                // Without the data object, the saved config, response value and URLs stay as they
                // were, but the next fetch time is still moved forward.
                if (optJSONObject != null) {
                    JSONObject urls = optJSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 174));
                    if (urls != null) {
                        UrlProvider.getInstance().update(urls);
                    }
                    AppUtil.saveConfigJson(optJSONObject.toString());
                    AppUtil.saveResponseValue(optString);
                }
                // Next fetch is due in one to two days
                AppUtil.setNextFetchTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 68) + e.toString());
        }
    }
}
