// Stand-in for the ad SDK's context (outside code; the tree holds no file of it). It keeps the
// application context and the config JSON handed to init, and answers the settings, device and app
// facts that the ad utility layer reads. Called members only.
package com.qq.e.comm.plugin.core;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.plugin.core.config.AdRequestHelper;

import org.json.JSONObject;

public class SdkContext {
    /** Version the stand-in SDK reports. */
    public static final int SDK_VERSION = 1;

    private static final SdkContext INSTANCE = new SdkContext();

    private Context context;
    private AdRequestHelper config = new AdRequestHelper(new JSONObject());
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject config) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
        this.config = new AdRequestHelper(config != null ? config : new JSONObject());
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public AdRequestHelper getSettings() {
        return config;
    }

    public AdRequestHelper getConfig() {
        return config;
    }

    public AdRequestHelper getSdkConfig() {
        return config;
    }

    public AdRequestHelper getAdRequestHelper() {
        return config;
    }

    public DeviceFacts getDeviceInfo() {
        return new DeviceFacts();
    }

    public AppFacts getAppInfo() {
        return new AppFacts();
    }

    public AppStatus getAppStatus() {
        return new AppStatus();
    }

    public SdkInfo getSdkInfo() {
        return new SdkInfo();
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public static class DeviceFacts {
        public String getVendor() {
            return Build.MANUFACTURER;
        }
    }

    public class AppFacts {
        public String getPackageName() {
            return context != null ? context.getPackageName() : null;
        }
    }

    public static class AppStatus {
        /** The stand-in host sets no package suffix. */
        public String getSuffix() {
            return null;
        }
    }

    public static class SdkInfo {
        public int getVersion() {
            return SDK_VERSION;
        }
    }

    public static class DeviceStatus {
        private volatile String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
