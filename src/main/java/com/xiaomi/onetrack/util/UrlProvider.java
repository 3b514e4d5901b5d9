/*
 * Holds the config and upload addresses in one shared instance, and update() replaces each of them
 * from a JSON object.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * 服务端地址，全局配置下发的地址会替换默认地址
 */
public class UrlProvider {
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_UPLOAD_URL = "upload_url";
    private static final UrlProvider INSTANCE = new UrlProvider();

    // The service addresses are not part of this project; a host sets them through update().
    private volatile String configUrl = "";
    private volatile String uploadUrl = "";

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void update(JSONObject urls) {
        // optString keeps the current value when a key is missing, so a JSON with only upload_url
        // changes only the upload address; urls itself must not be null.
        configUrl = urls.optString(KEY_CONFIG_URL, configUrl);
        uploadUrl = urls.optString(KEY_UPLOAD_URL, uploadUrl);
    }
}
