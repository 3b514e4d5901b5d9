/*
 * Holds an ad SDK's settings, cached JSON maps and helpers, backed by PreferenceStore. A lazily
 * created shared instance keeps two maps: adView, filled by parseAdView or loadAdView and written
 * back by saveAdView, and activity, replaced by setActivityData, written by saveActivity and
 * refilled by loadActivity. decryptConfig reads an asset named by a digest, gunzips it with
 * decompress and passes the text to ConfigParser. sendEvent maps an event tag to an event name,
 * converts its parameter map and hands both to ActivityUtils.body().track. Other methods read
 * single preference values with fixed defaults, build a timing report map and check connectivity.
 */
package app.sdk.core.ads.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.commonsdk.UMConfigure;
import com.shell.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.sdk.core.ads.track.ActivityUtils;
import app.sdk.core.ads.timing.TimeHelper;
import app.common.util.helper.AdSource.AdSource;
import app.common.util.helper.LifecycleService;
import app.common.util.helper.Logger5;
import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.support.PreferenceStore;
import app.sdk.base.common.util.ConfigParser;
import app.sdk.core.util.common.Logger4;
import sdk.lib.core.common.base.utils.AppContext;

public class AdConfigManager {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static AdConfigManager bindView;
    /**
     * Values are whatever JSONObject.get returned, such as strings, numbers or nested JSON objects
     * and arrays; a later parse overwrites a key's value, and this class never removes keys from
     * this map.
     */
    public HashMap<String, Object> adView = new HashMap<>();   //缓存的json数据
    /**
     * setActivityData clears and replaces this map, while loadActivity only adds to it.
     */
    public HashMap<String, Object> activity = new HashMap<>(); //setActivityData传入的数据 缓存

    public static AdConfigManager getInstance() {
        if (null == bindView) {
            bindView = new AdConfigManager();
        }
        return bindView;
    }

    /**
     * Read-add-write on a stored int that starts from 0 when the key is absent; synchronized so
     * two calls on this instance cannot interleave and lose an update. Example: stored 3 with
     * delta 2 stores and returns 5, and a negative delta decrements.
     */
    public synchronized int incrementInt(String key, int delta) {
        int cur = PreferenceStore.getInt(key, 0);
        cur = cur + delta;
        PreferenceStore.putInt(key, cur);
        return cur;
    }

    /**
     * Gzips the string's bytes in the platform default charset and returns null if an IOException
     * occurs; the output stream is only pre-sized to the uncompressed length.
     */
    public byte[] compress(String text) {
        // 创建一个新的输出流arr
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.getBytes().length);

        byte[] b = null;
        try {
            // 创建一个新的 输出流
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // 将字节数组写入压缩流
            gzip.write(text.getBytes());
            // 压缩结束
            gzip.close();
            // Must come after gzip.close(), because closing writes the remaining deflate data and
            // the gzip trailer.
            b = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * Inverse of compress: reads the gzip stream in 1024-byte chunks until read returns -1. Any
     * Throwable, including input without a gzip header, is logged and leaves the result null, and
     * the finally block closes whichever streams were opened.
     */
    public static byte[] decompress(byte[] bytes) {
        ByteArrayInputStream in = null;
        GZIPInputStream ungzip = null;
        ByteArrayOutputStream out = null;
        byte[] b = null;
        try {
            in = new ByteArrayInputStream(bytes);
            ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int n;
            out = new ByteArrayOutputStream();
            while ((n = ungzip.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
            }
            b = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 14),
                    Base64DecryptUtils.decrypt(new byte[]{}, 158) + e);
        } finally {
            try {
                if (out != null) out.close();
                if (ungzip != null) ungzip.close();
                if (in != null) in.close();
            } catch (Throwable e) {
                e.printStackTrace();
                Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 176),
                        Base64DecryptUtils.decrypt(new byte[]{}, 40) + e);
            }
        }
        return b;

    }

    public boolean getBooleanFlag() {
        boolean b = PreferenceStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 169), false);
        return b;
    }

    /**
     * Defaults to 60 when the setting has never been stored.
     */
    public int getIntSetting() {
        int has = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 246), 60);
        return has;
    }

    /**
     * Merges each top-level key of json into adView, overwriting existing values, then persists
     * the whole cache. saveAdView also runs for an empty or null json, while invalid JSON throws
     * before it and skips the save.
     */
    public void parseAdView(String json) {
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 181) + json);

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    adView.put(key, value);
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 249),
                            HexDecryptUtils.decrypt(new byte[]{}, 94) + key
                            + HexDecryptUtils.decrypt(new byte[]{}, 76) + value);
                }
            }
            saveAdView();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                    Base64DecryptUtils.decrypt(new byte[]{}, 242) + e);
        }
    }

    /**
     * Builds report parameters from two time spans read off shared clocks; the result is a new map
     * each call.
     */
    public HashMap<String, Object> buildReportMap(String clsname, int displayCount) {
        long curTime = ActivityLifecycleDispatcher.getInstance().TAG().getTime();
        long lastTime = ActivityUtils.body().bindView;
        // Milliseconds since ActivityUtils.body().bindView, clamped to 0 when that stored time
        // lies after the current time. Example: current 5000 and last 3000 give 2000.
        int recentInterval = (int) (curTime - lastTime);
        int startDisplayTime = recentInterval < 0 ? 0 : recentInterval;
        HashMap<String, Object> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), startDisplayTime);
        int reportValue = displayCount;
        // With displayCount 0 the value becomes seconds since Logger5's activity time; the int
        // cast applies before the division, so a 25400 ms gap gives 25.
        if (reportValue == 0) {
            reportValue = (int) (ActivityLifecycleDispatcher.getInstance().TAG().getTime() - Logger5.getInstance().activity) / 1000;
        }
        // Values above 40 are capped: two entries get 40 and a third gets a fixed string.
        // Otherwise two entries carry the value unchanged, so 40 is reported as 40 and 41 as the
        // capped set.
        if (reportValue > 40) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 177), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                    Base64DecryptUtils.decrypt(new byte[]{}, 120));
        } else {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), reportValue);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 101), reportValue);
        }
        return params;
    }

    /**
     * Defaults to 30 when unset.
     */
    public int getRetryLimit() {
        int has = PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 212), 30);
        return has;
    }

    public String getStringSetting() {
        String has = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 124), "");
        return has;
    }

    /**
     * Defaults to 1 when unset, unlike incrementInt, which starts from 0.
     */
    public int getCounter() {
        int has = PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 127), 1);
        return has;
    }

    /**
     * Null or empty input leaves both the cache and its stored copy untouched; otherwise the map
     * is replaced, not merged, and saved at once.
     */
    public void setActivityData(Map<String, Object> listenter) {
        try {
            if (listenter != null && listenter.size() > 0) {

                Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 189),
                        Base64DecryptUtils.decrypt(new byte[]{}, 117) + listenter);
                if (activity != null) {
                    activity.clear();
                    activity.putAll(listenter);
                    saveActivity();
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231) + e);

        }
    }

    /**
     * The asset name is a hex digest of DeviceInfo's config name; the asset is read, gunzipped and
     * searched by ConfigParser for the key. Returns the empty string when the asset is missing or
     * any step throws.
     */
    public String decryptConfig(String key) {
        String assetName = LifecycleService.digestHex(DeviceInfo.getConfigName());
        String result = "";
        try {
            byte[] sec = readAsset(assetName, AppContext.getContext());

            if (sec != null) {
                byte[] jsonBin = decompress(sec);
                result = ConfigParser.parseConfig(new String(jsonBin), key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 5),
                    HexDecryptUtils.decrypt(new byte[]{}, 219) + e);

        }
        return result;
    }

    //读取保存的json串 放入adView
    public void loadAdView() {
        // Reads the same preference key saveAdView writes and merges it into adView without
        // clearing it, so in-memory keys absent from the stored string survive. A missing or empty
        // stored string changes nothing.
        try {
            String jsonStr = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 171), "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                        HexDecryptUtils.decrypt(new byte[]{}, 85) + jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    adView.put(key, value);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                    HexDecryptUtils.decrypt(new byte[]{}, 11) + e);

        }
    }

    /**
     * Falls back to DefaultConfig.defaultJson when nothing, or an empty string, is stored.
     */
    public String getConfigOrDefault() {
        String varhas = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 42), "");
        if (TextUtils.isEmpty(varhas)) {
            varhas = app.sdk.core.ads.defaults.DefaultConfig.defaultJson;
        }
        return varhas;
    }

    /**
     * The DeviceInfo fallback is not written back, so it is queried again on each call until a
     * value is stored.
     */
    public String getDeviceValue() {
        String value = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 196), "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceInfo.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 244),
                    HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
        return value;
    }

    /**
     * An empty cache never overwrites the stored string.
     */
    public void saveAdView() {
        if (adView != null && adView.size() > 0) {
            JSONObject json = new JSONObject(adView);
            PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 171), json.toString());

        }
    }

    /**
     * Mirror of loadAdView for the activity map, using the same key saveActivity writes; stored
     * entries are merged over the current ones.
     */
    public void loadActivity() {
        try {
            String jsonStr = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 66), "");
            if (!TextUtils.isEmpty(jsonStr)) {

                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 83),
                        Base64DecryptUtils.decrypt(new byte[]{}, 19) + jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    activity.put(key, value);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();

            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 205),
                    Base64DecryptUtils.decrypt(new byte[]{}, 127) + e);

        }
    }

    public void saveActivity() {
        // As with saveAdView, an empty map leaves the stored copy in place.
        if (activity != null && activity.size() > 0) {

            JSONObject json = new JSONObject(activity);
            String s = json.toString();
            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 66), s);

        }
    }

    //发送事件统计
    public void sendEvent(String eventTag, HashMap<String, String> map) {
        // The event stays empty unless eventTag equals one of six fixed tags; an empty event sends
        // the tag through unchanged at the final branch. eventTag and map must be non-null.
        String event = "";
        if (eventTag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 64))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 235);
        } else if (eventTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        } else if (eventTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 154);
        } else if (eventTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 54);
        } else if (eventTag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        } else if (eventTag.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 99);
        }
        // One fixed key is dropped entirely. Values whose key contains a fixed substring and are
        // non-empty are parsed to Integer, falling back to the original string, so "12" becomes 12
        // while "abc" stays "abc".
        HashMap<String, Object> props = new HashMap<String, Object>();
        Iterator<String> iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (Base64DecryptUtils.decrypt(new byte[]{}, 1).equals(key)) {
                continue;
            } else {
                String labID = map.get(key);
                if ((key.contains(HexDecryptUtils.decrypt(new byte[]{}, 78))) && (!TextUtils.isEmpty(labID))) {
                    try {
                        props.put(key, Integer.valueOf(labID));
                    } catch (Exception e) {
                        props.put(key, labID);
                    }

                } else {
                    props.put(key, labID);
                }

            }
        }

        if (event.length() > 0) {
            // Three further tags cause an extra track call whose name joins a prefix, one map
            // value and the event, so those tags are tracked twice.
            if (eventTag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126)) || eventTag
                    .equals(Base64DecryptUtils.decrypt(new byte[]{}, 98)) || eventTag
                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                String enentvalue = HexDecryptUtils.decrypt(new byte[]{}, 209)
                        + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 135))
                        + HexDecryptUtils.decrypt(new byte[]{}, 232) + event;
                ActivityUtils.body().track(enentvalue, props);


            }

            String znameid = map.get(HexDecryptUtils.decrypt(new byte[]{}, 108));

            String codeID;
            // codeID is a fixed string when the event contains a marker, else the map's value; a
            // missing value concatenates as "null".
            if (event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                codeID = Base64DecryptUtils.decrypt(new byte[]{}, 100);
            } else codeID = znameid;
            String nstatvalue = Base64DecryptUtils.decrypt(new byte[]{}, 240)
                    + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 20))
                    + Base64DecryptUtils.decrypt(new byte[]{}, 247) + codeID
                    + Base64DecryptUtils.decrypt(new byte[]{}, 187) + event;

            ActivityUtils.body()
                    .track(nstatvalue, props);
        } else

        {
            // Tags without a mapped event are tracked under their own name with the converted
            // properties.
            ActivityUtils.body().track(eventTag, props);

        }
    }


    /**
     * Returns null when AdSource.assetExists reports no such asset or an IOException occurs;
     * otherwise the buffer is sized from available() and filled by a single read call.
     */
    public byte[] readAsset(String assetName, Context context) {
        byte[] buffer = null;
        if (AdSource.assetExists(assetName, context)) {
            try {
                InputStream in = context.getAssets().open(assetName);

                buffer = new byte[in.available()];
                in.read(buffer);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Returns the stored ZID if present; otherwise asks UMConfigure.getUmengZID and stores the
     * answer only when it is non-empty. Returns the empty string when neither source has one; a
     * thrown error is logged and the current zid returned.
     */
    public String getUmengZid(Context context) {
        String zid = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 170), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                }
                PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 170), zid);
                return zid;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return zid;
    }

    public void updateLastTimestamp() {
        // Sets TimeHelper's shared startTime to the current wall-clock time in milliseconds.
        TimeHelper.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * Overwrites the stored int directly, without incrementInt's read and lock.
     */
    public void putIntValue(String key, int i) {
        PreferenceStore.putInt(key, i);
    }


    /**
     * Returns false when there is no ConnectivityManager or no active network, and true for an
     * available active network.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 65));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo network = connectivityManager.getActiveNetworkInfo();
                return network != null && network.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 138) + e);

        }
        // Reached only after an exception, so any failure in the check reports the network as
        // available.
        return true;
    }

}
