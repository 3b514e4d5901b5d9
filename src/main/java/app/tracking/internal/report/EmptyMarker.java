/*
 * Wraps the Umeng analytics SDK for event and page reporting. init must run once before reporting;
 * it records the start time that every event's age is measured from. reportEvent, reportPage and
 * reportWithLevel build a map of device fields, age and a level capped at 40, then pass it to
 * logEvent. logEvent merges the device fields in again and sends the event only when
 * AppContextHolder has a context.
 */
package app.tracking.internal.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.util.common.Logger4;
import app.common.util.helper.base.BaseAdRequest;
import sdk.core.common.internal.app.AppContextHolder;

public class EmptyMarker {

    public static final String DEFAULT_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 217);
    /**
     * Set on the first init call and never cleared, so later calls change nothing.
     */
    private static boolean initialized;
    private static long startTime;
    private static String adInfo2 = "";

    public static void init(Context ctx) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        // Two values read through BaseAdRequest.getMetaData and the device channel are passed to
        // UMConfigure.init. Logging, process events and manual page collection are then switched
        // on.
        UMGameAgent.init(ctx);
        String umengID = BaseAdRequest.getMetaData(ctx, HexDecryptUtils.decrypt(new byte[]{}, 239));
        String umengKey = BaseAdRequest.getMetaData(ctx, HexDecryptUtils.decrypt(new byte[]{}, 64));
        String chanel = DeviceInfo.getChannel();
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 185) + chanel);
        UMConfigure.init(ctx, umengID, chanel, UMConfigure.DEVICE_TYPE_PHONE , umengKey); //推送的消息密
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * Starts from mergeStringParams(null), so the map holds only the device fields before the age
     * and level entries are added. The name argument is not read.
     */
    private static HashMap<String, Object>  buildParams(String name, int level) {
        HashMap<String, Object> params = mergeStringParams(null);
        // Milliseconds since init, cast to int. A value below zero, as after a clock change,
        // becomes 0. For example, an event 2500 ms after init gives 2500.
        int age = (int) (System.currentTimeMillis() - startTime);
        if (age < 0) {
            age = 0;
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), age);
        // The cast applies before the division, so 95000 ms since Logger5's activity time gives 95
        // seconds.
        if(level == 0) {
            level = (int) (System.currentTimeMillis() - app.common.util.helper.Logger5.getInstance().activity) / 1000;
        }
        // A level over 40, such as 95, is stored as 40 and "40", plus a third fixed entry. A level
        // of 12 is stored as 12 and "12".
        if (level > 40) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 24), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), "" + 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 247));
        } else {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), level);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), "" + level);
        }
        return params;
    }

    /**
     * Device id and OS version are always added; the Android id and IMEI are added only when
     * non-empty. Caller entries are copied last and replace same-named keys.
     */
    public static HashMap<String, Object>  mergeParams(Map<String, Object> params) {
        HashMap<String, Object> uploadParams = new HashMap<>();
        uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), DeviceInfo.getDeviceId());
        if (!TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), DeviceInfo.getAndroidId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), DeviceInfo.getImei());
        }
        uploadParams.put(HexDecryptUtils.decrypt(new byte[]{}, 111), DeviceInfo.getOsVersion());
        if (params != null) {
            for (String key : params.keySet()) {
                uploadParams.put(key, params.get(key));
            }
        }
        return uploadParams;
    }

    /**
     * Same as mergeParams, but it takes String values.
     */
    public static HashMap<String, Object>  mergeStringParams(Map<String, String> params) {
        HashMap<String, Object> uploadParams = new HashMap<>();
        uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), DeviceInfo.getDeviceId());
        if (!TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), DeviceInfo.getAndroidId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            uploadParams.put(HexDecryptUtils.decrypt(new byte[]{}, 0), DeviceInfo.getImei());
        }
        uploadParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), DeviceInfo.getOsVersion());
        if (params != null) {
            for (String key : params.keySet()) {
                uploadParams.put(key, params.get(key));
            }
        }
        return uploadParams;
    }

    /**
     * A non-null map is merged with device fields before onEventObject. A null map sends a bare
     * onEvent. With no context, only the log line is written.
     */
    public static void logEvent(String name, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 105) + name + Base64DecryptUtils.decrypt(new byte[]{}, 173) + params);
        Context context = AppContextHolder.getInstance2().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, name, mergeParams(params));
            } else {
                MobclickAgent.onEvent(context, name);
            }
        }
    }

    public static void reportEvent(String name, Map<String, Object> extraParams) {
        HashMap<String, Object> params = buildParams(name, 0);
        if (extraParams != null) {
            // Caller extras replace any built entry that has the same key.
            params.putAll(extraParams);
        }
        logEvent(name, params);
    }

    public static void reportPage(String page) {
        // For one fixed page name, the current session id is kept in adInfo2 before the page event
        // is logged.
        if (HexDecryptUtils.decrypt(new byte[]{}, 119).equals(page)) {
            adInfo2 = DeviceInfo.getSessionId();
        }
        logEvent(page, buildParams(page, 0));
    }

    public static void reportWithLevel(String eventId, int level) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 133) + eventId);
        // A level of 0 is replaced by seconds since Logger5's activity time, as in reportEvent.
        logEvent(eventId, buildParams(eventId, level));
    }
}
