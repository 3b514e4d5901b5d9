// Stand-in for the game platform SDK's "verify id" request. The platform's server is the account
// server stand-in on this machine: the answer is 200 for a certified account, 407 for one without a
// real name, 404 for an unknown uid.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.gameserver.account.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequestNewVerifyId {
    private final long uid;

    public MessageRequestNewVerifyId(Context context, String session, String appId, long uid, String token, long accountId) {
        this.uid = uid;
    }

    public String sendRequest() {
        try {
            JSONObject answer = new JSONObject().put("uid", String.valueOf(uid));
            try {
                boolean certified = AccountServer.getInstance().byUid(uid).certified;
                return answer.put("retCode", certified ? 200 : 407).put("certified", certified).toString();
            } catch (IllegalArgumentException e) {
                return answer.put("retCode", 404).put("certified", false).toString();
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
