// Stand-in for the ad SDK's settings reader (outside code). It reads the config JSON handed to
// SdkContext.init: a key's value at the top level, or for a placement id the value in the object
// stored under that id, falling back to the top level and then to the caller's default.
package com.qq.e.comm.plugin.core.config;

import org.json.JSONObject;

public class AdRequestHelper {
    private final JSONObject json;

    public AdRequestHelper(JSONObject json) {
        this.json = json;
    }

    private JSONObject scope(String key, String posId) {
        JSONObject placement = posId == null ? null : json.optJSONObject(posId);
        return placement != null && placement.has(key) ? placement : json;
    }

    public int getInt(String key, int defValue) {
        return json.optInt(key, defValue);
    }

    public int getInt(String key, String posId, int defValue) {
        return scope(key, posId).optInt(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getPlacementInteger(String key, String posId, int defValue) {
        return getInt(key, posId, defValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return json.has(key) ? json.optString(key) : defValue;
    }

    public String getString(String key, String posId, String defValue) {
        JSONObject scope = scope(key, posId);
        return scope.has(key) ? scope.optString(key) : defValue;
    }

    /** The stand-in SDK has no service-state check. */
    public boolean isServiceStateCheckEnabled() {
        return false;
    }

    public Status getStatus() {
        return json.length() > 0 ? Status.LOADED : Status.EMPTY;
    }

    public enum Status {
        EMPTY(0), LOADED(1);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
