/*
 * Entry point for tracking. createInstance sets up the shared context, mode, event store, receiver
 * registry and config fetch. track turns an event name and properties into a ReportEvent and saves
 * it asynchronously to the event store. createInstance must run before track, because track reads
 * AppContext.getContext() and EventStore.getInstance(). The static switches are volatile and
 * shared by all instances, while the privacy flag lives in each instance's ServiceInfo.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.event2.ReportEvent;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.event3.ReceiverRegistry;
import com.xiaomi.onetrack.storage.ConfigManager2;
import com.xiaomi.onetrack.task.EventStore;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SdkConfig;
import com.xiaomi.onetrack.util.ServiceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 打点入口：创建实例，构建事件并存入事件库等待上报
 */
public class OneTrack {
    private static final String TAG = "Track";
    // The two keys that Event.isValid requires in an event's extras: the common header and the properties.
    private static final String KEY_HEADER = Base64DecryptUtils.decrypt(new byte[]{}, 17);
    private static final String KEY_PROPERTIES = Base64DecryptUtils.decrypt(new byte[]{}, 201);

    /**
     * Volatile, so a flag set on one thread is seen by tracking on another.
     */
    private static volatile boolean sAccessNetworkEnable = false;
    private static volatile boolean sDisable = false;
    private static volatile boolean sTestMode = false;

    private final Configuration configuration;
    private final ServiceInfo serviceInfo = new ServiceInfo();

    public enum Mode {
        /**
         * The type string, "app" or "sdk", is what createInstance hands to SdkConfig.
         */
        APP("app"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        // AppContext goes first because the store and registry below are given
        // AppContext.getContext(), which is set here.
        AppContext.init(context, configuration.getAppId());
        SdkConfig.getInstance().setMode(configuration.getMode().getType());
        EventStore.init(AppContext.getContext());
        ReceiverRegistry.init(AppContext.getContext());
        ConfigManager2.scheduleConfigFetch();
        return new OneTrack(configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        sAccessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return sAccessNetworkEnable;
    }

    public static void setDisable(boolean disable) {
        sDisable = disable;
    }

    public static boolean isDisable() {
        return sDisable;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugEnabled = debug;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        serviceInfo.setPrivacyPolicyAccepted(accepted);
    }

    /**
     * 构建事件（公共头 + 属性）并异步存入事件库
     */
    public void track(String eventName, Map<String, Object> properties) {
        // Checked once on entry: disabling stops new events from being built, not events already
        // handed to the store.
        if (sDisable) {
            return;
        }
        try {
            JSONObject extras = new JSONObject();
            // The header is built from the event name, this instance's configuration and its
            // ServiceInfo, so the privacy flag set on this instance is passed in.
            extras.put(KEY_HEADER, Event.buildPayload(eventName, configuration, null, serviceInfo, false, false));
            // Null properties become an empty JSON object, so the properties key is always
            // present.
            extras.put(KEY_PROPERTIES, new JSONObject(properties == null ? new HashMap<String, Object>() : properties));
            // The event carries the app's package name and the configured appId, with the extras
            // serialized as a JSON string.
            ReportEvent event = new ReportEvent(AppContext.getContext().getPackageName(), eventName,
                    configuration.getAppId(), extras.toString());
            EventStore.getInstance().saveAsync(event);
        } catch (Exception e) {
            // Failures while building the event or handing it to the store are logged and
            // swallowed, so the caller never sees an exception from this method.
            Logger2.error(TAG, "track failed: " + eventName, e);
        }
    }
}
