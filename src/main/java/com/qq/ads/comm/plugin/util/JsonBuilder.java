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

    public JsonBuilder(String str) {
        if (str != null) {
            try {
                if (!str.trim().isEmpty() && !str.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    this.json = new JSONObject(str);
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

    public JsonBuilder putDouble(String str, double d) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, d);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String str, int i) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String str, long j) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String str, Object obj) {
        try {
            if (TextUtils.isEmpty(str) || obj == null) {
                return this;
            }
            this.json.put(str, obj);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            return this;
        }
    }

    public JsonBuilder putString(String str, String str2) {
        try {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                this.json.put(str, str2);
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
