/*
 * Builds JSON payloads that describe the device, app and SDK for tracking events, and holds a
 * plain event record filled either through setters or through Builder. The two public payload
 * paths share one pattern: put the event name, add identity and app fields only for non-internal
 * events, then add device, locale, network, app id, channel and mode fields. They read shared
 * process-wide sources (AppContext, DeviceUtil, DeviceUtils, SdkConfig, OaidManager,
 * Configuration), so each payload reflects their values at the moment it is built. The name-based
 * path takes the time, app id and channel from the current clock and Configuration, and the
 * TrackEvent path takes them from the event itself. Event objects are plain holders, and isValid
 * decides whether one carries enough data to be used.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SdkConfig;
import com.xiaomi.onetrack.util.ServiceInfo;
import com.xiaomi.onetrack.core.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件，包含name、id和extras等
 */
public class Event {

    private static final String TAG = null;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_INSTANT = 1;
    public static final int TYPE_BATCH = 2;
    /**
     * Set through setSequenceNumber or copied from Builder; nothing in this class assigns or
     * checks an order.
     */
    private long sequenceNumber;

    /**
     * Each key is computed once, when EventKeys is first loaded. The fields are not final, so
     * reassigning one changes the key used by every payload built afterwards.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 111);
        public static String KEY_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 18);
        public static String KEY_OAID = HexDecryptUtils.decrypt(new byte[]{}, 139);
        public static String KEY_EXTRA_D = Base64DecryptUtils.decrypt(new byte[]{}, 50);
        public static String KEY_RECOMMEND_ID = HexDecryptUtils.decrypt(new byte[]{}, 17);
        public static String KEY_EXTRA_F = HexDecryptUtils.decrypt(new byte[]{}, 173);
        public static String KEY_SDK_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        public static String KEY_DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 58);
        public static String KEY_DEVICE_BRAND = HexDecryptUtils.decrypt(new byte[]{}, 93);
        public static String KEY_PLATFORM = HexDecryptUtils.decrypt(new byte[]{}, 66);
        public static String KEY_OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 70);
        public static String KEY_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 12);
        public static String KEY_LANGUAGE = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        public static String KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 60);
        public static String KEY_SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 160);
        public static String KEY_PROCESS_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 91);
        public static String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 132);
        public static String KEY_TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 98);
        public static String KEY_NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        public static String KEY_SESSION = Base64DecryptUtils.decrypt(new byte[]{}, 23);
        public static String KEY_REGION_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 210);
        public static String KEY_PLUGIN_ID = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        public static String KEY_SIGNATURE = HexDecryptUtils.decrypt(new byte[]{}, 117);
        public static String KEY_PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 146);
        public static String KEY_VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        public static String KEY_MIUI_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 72);
        public static String KEY_MODE = HexDecryptUtils.decrypt(new byte[]{}, 9);
        public static String KEY_DEVICE_ID_HASH = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        public static String KEY_DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 93);
        public static String KEY_SERVICE_STATE = Base64DecryptUtils.decrypt(new byte[]{}, 127);
        public static String KEY_ANDROID_ID = HexDecryptUtils.decrypt(new byte[]{}, 246);
        public static String KEY_AD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 202);
        public static String KEY_INTERNAL = Base64DecryptUtils.decrypt(new byte[]{}, 145);
        public static String KEY_EXTRA_H = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        public static String KEY_EXTRA_I = HexDecryptUtils.decrypt(new byte[]{}, 180);
    }

    private long eventTime;

    private String eventName;

    private String eventId;

    private String eventCategory;

    private int priority = TYPE_NORMAL;

    private JSONObject extras;

    /**
     * 根据事件名构建点位Json
     */
    public static JSONObject buildPayload(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook,
                                          ServiceInfo serviceInfo, boolean isInternal, boolean isADEvent) throws JSONException {
        // Passes an empty pkg, which TextUtils.isEmpty treats as absent, so addPluginId falls back
        // to the configuration's plugin id.
        return buildPayload(eventName, configuration, iEventHook, "", serviceInfo, isInternal, isADEvent);
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * 根据事件名构建点位Json，pkg不为空时作为插件id
     */
    public static JSONObject buildPayload(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook,
                                          String pkg, ServiceInfo serviceInfo, boolean isInternal, boolean isADEvent) throws JSONException {
        JSONObject payLoad = new JSONObject();
        // The context is used for the advertising id, the IMEI hash, the OAID and the network type
        // lookup below.
        Context context = AppContext.getContext();

        payLoad.put(EventKeys.KEY_EVENT_NAME, eventName);

        // Internal events skip every identity field, the SDK info, the plugin id, the app info and
        // the MIUI version, but still get all the device and app fields that follow, with
        // KEY_INTERNAL set to true.
        if (!isInternal) {
            // MIUI上以ROM是否为国际版为准，否则以配置为准
            if (DeviceUtils.isMiui() ? DeviceUtils.isInternationalRom() : configuration.isInternational()) {
                // On the international branch, only the recommendation id can be added, and only
                // when a hook exists, flags this event name and the id is non-empty. No device id
                // or OAID is added here.
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        payLoad.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // On the non-international branch, the device id and OAID are always put and no
                // recommendation id is added. With org.json, putting a null value removes the key
                // instead of storing null.
                String deviceId = DeviceUtil.getImeiHashC(context);
                payLoad.put(EventKeys.KEY_DEVICE_ID, deviceId);
                payLoad.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            payLoad.put(EventKeys.KEY_SDK_INFO, SdkConfig.getInstance().getSdkInfo());
            // When pkg is non-empty it replaces the configured plugin id. For example,
            // "com.example.plugin" is stored as is, and "" falls back to the configuration.
            addPluginId(payLoad, configuration, pkg);
            addAppInfo(payLoad, context);
            payLoad.put(EventKeys.KEY_MIUI_VERSION, DeviceUtils.getMiuiVersion());
        }

        // The manufacturer is stored under KEY_DEVICE_MODEL and the model under KEY_DEVICE_BRAND,
        // exactly as paired here.
        payLoad.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getManufacturer());
        payLoad.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getModel());
        payLoad.put(EventKeys.KEY_PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 197));
        payLoad.put(EventKeys.KEY_OS_VERSION, DeviceUtils.getOsVersion());
        payLoad.put(EventKeys.KEY_REGION, DeviceUtils.getRegion());
        payLoad.put(EventKeys.KEY_LANGUAGE, DeviceUtils.getLanguage());
        payLoad.put(EventKeys.KEY_SDK_VERSION, AppContext.getSdkVersion());
        // The time is taken when the payload is built, not when the event happened. The TrackEvent
        // overload uses the event's own timestamp instead.
        payLoad.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        payLoad.put(EventKeys.KEY_NETWORK_TYPE, DeviceUtils.getNetworkType());
        // KEY_SESSION receives the string form of NetworkUtils.getNetType, separate from the
        // DeviceUtils network type on the line above.
        payLoad.put(EventKeys.KEY_SESSION, NetworkUtils.getNetType(context).toString());
        payLoad.put(EventKeys.KEY_REGION_TYPE, DeviceUtils.getRegionType());
        payLoad.put(EventKeys.KEY_SIGNATURE, Base64DecryptUtils.decrypt(new byte[]{}, 60));
        // Ad events report the configuration's separate ad app id. KEY_AD_EVENT below records
        // which of the two ids was chosen.
        if (isADEvent) {
            payLoad.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId()); //广告事件使用单独的appId
        } else {
            payLoad.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        payLoad.put(EventKeys.KEY_AD_EVENT, isADEvent);
        payLoad.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        // A null or empty configured channel falls back to a fixed default string.
        payLoad.put(EventKeys.KEY_CHANNEL,
                !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 1));
        // A null mode defaults to OneTrack.Mode.APP, so KEY_MODE is always present.
        payLoad.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        // Only a hex digest of the device id from AppUtil is sent under this key, never the raw
        // value.
        payLoad.put(EventKeys.KEY_DEVICE_ID_HASH, DigestUtils.digestHex(AppUtil.getDeviceId()));
        // The debug key is added only while debug logging is on; otherwise it is absent rather
        // than false.
        if (Logger2.debugEnabled) {
            payLoad.put(EventKeys.KEY_DEBUG, true);
        }

        // serviceInfo is dereferenced directly, so callers must pass a non-null ServiceInfo.
        payLoad.put(EventKeys.KEY_SERVICE_STATE, serviceInfo.getServiceState());
        payLoad.put(EventKeys.KEY_ANDROID_ID, DeviceUtil.getHardwareProperty());
        payLoad.put(EventKeys.KEY_INTERNAL, isInternal);
        return payLoad;
    }

    /**
     * 根据TrackEvent构建点位Json
     */
    public static JSONObject buildPayload(TrackEvent event, Configuration configuration, OneTrack.IEventHook iEventHook
            , ServiceInfo serviceInfo, boolean isInternal, boolean isADEvent)
            throws JSONException {
        // Mirrors the name-based overload but draws the timestamp, app id, channel and package
        // info from the TrackEvent, and adds KEY_EXTRA_I at the end.
        JSONObject payLoad = new JSONObject();
        Context context = AppContext.getContext();

        payLoad.put(EventKeys.KEY_EVENT_NAME, event.getEventName());

        if (!isInternal) {
            // MIUI上以ROM是否为国际版为准，否则以配置为准
            if (DeviceUtils.isMiui() ? DeviceUtils.isInternationalRom() : configuration.isInternational()) {
                if (iEventHook != null && iEventHook.isRecommendEvent(event.getEventName())) {
                    String recommendId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        payLoad.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getImeiHashC(context);
                payLoad.put(EventKeys.KEY_DEVICE_ID, deviceId);
                payLoad.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            payLoad.put(EventKeys.KEY_SDK_INFO, SdkConfig.getInstance().getSdkInfo());
            // The plugin id always comes from the configuration here; this overload has no pkg
            // override.
            payLoad.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // Package and version name are taken from the event and added only as a pair. If
            // either is empty, both are left out, and AppUtil is not consulted as a fallback.
            if (!TextUtils.isEmpty(event.getPackageName()) && !TextUtils.isEmpty(event.getVersionName())) {
                payLoad.put(EventKeys.KEY_PACKAGE_NAME, event.getPackageName());
                payLoad.put(EventKeys.KEY_VERSION_NAME, event.getVersionName());
            }
            payLoad.put(EventKeys.KEY_MIUI_VERSION, DeviceUtils.getMiuiVersion());
        }

        payLoad.put(EventKeys.KEY_AD_EVENT, isADEvent);
        payLoad.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getManufacturer());
        payLoad.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getModel());
        payLoad.put(EventKeys.KEY_PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 60));
        payLoad.put(EventKeys.KEY_OS_VERSION, DeviceUtils.getOsVersion());
        payLoad.put(EventKeys.KEY_REGION, DeviceUtils.getRegion());
        payLoad.put(EventKeys.KEY_LANGUAGE, DeviceUtils.getLanguage());
        payLoad.put(EventKeys.KEY_SDK_VERSION, AppContext.getSdkVersion());
        // Uses the time recorded in the event, so a payload built later still carries the original
        // event time.
        payLoad.put(EventKeys.KEY_TIMESTAMP, event.getTimestamp());
        payLoad.put(EventKeys.KEY_NETWORK_TYPE, DeviceUtils.getNetworkType());
        payLoad.put(EventKeys.KEY_SESSION, NetworkUtils.getNetType(context).toString());
        payLoad.put(EventKeys.KEY_REGION_TYPE, DeviceUtils.getRegionType());
        payLoad.put(EventKeys.KEY_SIGNATURE, HexDecryptUtils.decrypt(new byte[]{}, 197));
        // The app id always comes from the event, even when isADEvent is true; here the flag only
        // sets KEY_AD_EVENT.
        payLoad.put(EventKeys.KEY_APP_ID, event.getAppId());
        payLoad.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        payLoad.put(EventKeys.KEY_CHANNEL,
                !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 67));
        payLoad.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        payLoad.put(EventKeys.KEY_DEVICE_ID_HASH, DigestUtils.digestHex(AppUtil.getDeviceId()));
        if (Logger2.debugEnabled) {
            payLoad.put(EventKeys.KEY_DEBUG, true);
        }

        payLoad.put(EventKeys.KEY_SERVICE_STATE, serviceInfo.getServiceState());
        payLoad.put(EventKeys.KEY_ANDROID_ID, DeviceUtil.getHardwareProperty());
        payLoad.put(EventKeys.KEY_INTERNAL, isInternal);
        // This key is added only on the TrackEvent path, so payloads from the name-based overloads
        // lack it.
        payLoad.put(EventKeys.KEY_EXTRA_I, HexDecryptUtils.decrypt(new byte[]{}, 197));
        return payLoad;
    }


    /**
     * Reads the package and version name from AppUtil rather than from the context argument.
     * Storing them only as a pair means a payload never holds one without the other.
     */
    private static void addAppInfo(JSONObject payLoad, Context context) throws JSONException {
        String pkgName = AppUtil.getPackageName();
        String version = AppUtil.getVersionName();
        //若返回值均不为空，则将值添加进payLoad中，否则不添加
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(version)) {
            payLoad.put(EventKeys.KEY_PACKAGE_NAME, pkgName);
            payLoad.put(EventKeys.KEY_VERSION_NAME, version);
        }
    }

    /**
     * pkg不为空时作为插件id，否则使用配置中的插件id
     */
    private static void addPluginId(JSONObject payLoad, Configuration configuration, String pkg) throws JSONException {
        // A null pkg and an empty pkg both fall back. If the configured plugin id is itself null,
        // org.json removes the key, so the payload has no plugin id.
        if (!TextUtils.isEmpty(pkg)) {
            payLoad.put(EventKeys.KEY_PLUGIN_ID, pkg);
        } else {
            payLoad.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Leaves extras null and the name and id unset, so isValid returns false until the setters
     * fill them. The priority starts as TYPE_NORMAL.
     */
    public Event() {
    }

    /**
     * Copies each value from the builder through its static accessors. extras is assigned by
     * reference, so later changes to that JSONObject are visible from both the builder and the
     * event.
     */
    private Event(Builder builder) {
        this.eventTime = Builder.getTimestamp(builder);
        this.eventName = Builder.getEventName(builder);
        this.eventId = Builder.getEventId(builder);
        this.eventCategory = Builder.getEventCategory(builder);
        this.priority = Builder.getPriority(builder);
        this.extras = Builder.getExtras(builder);
        this.sequenceNumber = Builder.getSequenceNumber(builder);
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Stores the caller's JSONObject itself; later edits to it change what isValid sees.
     */
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Valid only when extras exists and has both required keys, and both the name and the id are
     * non-empty. For example, extras = {} gives false, and so does a null eventId. Any exception
     * thrown during the check is logged and also yields false.
     */
    public boolean isValid() {
        try {
            return extras != null
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 17))
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 201))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 226), e);
            return false;
        }
    }

    /**
     * Values start at 0 or null, so an unset priority equals TYPE_NORMAL. The setters return the
     * builder for chaining, and the static getters exist for Event's private constructor.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String eventId;
        private String eventCategory;
        private int priority;
        private JSONObject extras;
        private long sequenceNumber;

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getEventId(Builder builder) {
            return builder.eventId;
        }

        public static String getEventCategory(Builder builder) {
            return builder.eventCategory;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static long getSequenceNumber(Builder builder) {
            return builder.sequenceNumber;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventCategory(String eventCategory) {
            this.eventCategory = eventCategory;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setSequenceNumber(long sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Performs no validation, so callers that need a complete event should check isValid. Each
         * call returns a new Event sharing the same extras reference.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
