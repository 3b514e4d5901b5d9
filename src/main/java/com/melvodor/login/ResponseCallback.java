/*
 * Handles the HTTP reply to a request made for RealNameLoginActivity. A successful, non-empty body
 * is parsed as JSON, one integer field is read from it, and a ResultTask built from this callback
 * and that integer is posted to the main thread. A network failure shows a message through the
 * activity.
 */
package com.melvodor.login;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import sdk.core.common.base.util.Logger4;
import sdk.lib.core.common.base.utils.CDKeyDialog;

public class ResponseCallback implements HttpCallback {
    /**
     * Kept together with param so that ResultTask, which receives this callback, can reach both.
     */
    public final RealNameLoginActivity activity;
    public final String param;

    public ResponseCallback(RealNameLoginActivity activity, String param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // A null or unsuccessful response is dropped without any message to the user.
        if (response == null || !response.isSuccessful()) return;

        String body = response.body().string();
        Logger4.debug(RealNameLoginActivity.getLogTag(activity), HexDecryptUtils.decrypt(new byte[]{}, 223) + body);
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            // Only when this field is present and not JSON null is an integer read; otherwise
            // nothing further happens.
            if (!json.isNull(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
                int result = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 36));
                Logger4.debug(RealNameLoginActivity.getLogTag(activity), Base64DecryptUtils.decrypt(new byte[]{}, 176) + result);
                // ResultTask is posted through CDKeyDialog.runOnMainThread rather than run here,
                // so its work happens on the main thread.
                CDKeyDialog.runOnMainThread(new ResultTask(this, result));
            }

        } catch (JSONException e) {
            // A malformed body, or a field that getInt cannot convert to an int, is ignored
            // silently.
            return;
        }
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        activity.showMessage(Base64DecryptUtils.decrypt(new byte[]{}, 73));
    }
};
