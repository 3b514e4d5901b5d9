// Stand-in for the game platform SDK's "verify id" answer, read from the request stand-in's JSON.
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageVerifyId {
    private final JSONObject json;

    public MessageVerifyId(JSONObject json) throws JSONException {
        json.getInt("retCode");
        this.json = json;
    }

    public int getRetCode() {
        return json.optInt("retCode");
    }

    public boolean isCertified() {
        return json.optBoolean("certified");
    }

    public String getUid() {
        return json.optString("uid");
    }
}
