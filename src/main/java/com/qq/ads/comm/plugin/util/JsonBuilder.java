/*
 * Wraps an org.json JSONObject in a fluent builder whose put methods return this for chaining. The
 * put methods skip empty keys, and print a JSONException instead of throwing it. Every constructor
 * leaves json non-null: null input, blank text, text equal to the decrypted literal, or unparsable
 * text all give an empty object. json is public and getJson returns the same instance, so outside
 * edits show up in toString.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.json = new JSONObject();
        } else {
            this.json = jsonObject;
        }
    }

    public JsonBuilder(String jsonText) {
        if (jsonText != null) {
            try {
                // The literal is compared with the lowercased text, so any case variant of it also
                // yields an empty object.
                if (!jsonText.trim().isEmpty() && !jsonText.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    this.json = new JSONObject(jsonText);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.json = new JSONObject();
                return;
            }
        }
        this.json = new JSONObject();
    }

    public JsonBuilder putDouble(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // JSONObject.put rejects NaN and infinite doubles with a JSONException; it is
                // caught here and the key is left unset.
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object value) {
        try {
            // Null values are skipped rather than passed to put, so this method can never remove
            // an existing key.
            if (TextUtils.isEmpty(key) || value == null) {
                return this;
            }
            this.json.put(key, value);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            return this;
        }
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Empty strings are dropped as well as null, whereas putObject stores an empty string
            // passed as an Object.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
