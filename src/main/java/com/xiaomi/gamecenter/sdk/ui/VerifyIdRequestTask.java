/*
 * Sends a verify-id request for the user held by MiVerifyActivity and parses the reply. If the
 * reply allows it, hands a UserInfo to MiAntiSDK and starts anti-addiction for the app's package.
 * Session, uid, token and account id are read from the activity; the app id comes from
 * MiCommplatform. Anti-addiction starts only when the reply marks the user certified or its
 * retCode is 407.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity verifyActivity;

    public VerifyIdRequestTask(MiVerifyActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], void.class).isSupported) return;
        MessageRequestNewVerifyId request = new MessageRequestNewVerifyId(verifyActivity,
                MiVerifyActivity.getSession(verifyActivity), MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUid(verifyActivity), MiVerifyActivity.getToken(verifyActivity),
                MiVerifyActivity.getAccountId(verifyActivity));
        String responseBody = request.sendRequest();
        // State code: -1 for an empty reply, -2 for a reply that fails to parse as JSON, otherwise
        // the server's retCode.
        int stateCode;
        boolean isCertified = false;
        MessageVerifyId verifyId = null;
        String uid = "";
        if (TextUtils.isEmpty(responseBody)) {
            stateCode = -1;
        } else {
            try {
                verifyId = new MessageVerifyId(new JSONObject(responseBody));
                stateCode = verifyId.getRetCode();
                isCertified = verifyId.isCertified();
                uid = verifyId.getUid();
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 214), String.valueOf(stateCode));
            } catch (JSONException e) {
                e.printStackTrace();
                stateCode = -2;
            }
        }
        // Both the empty reply and the parse error leave verifyId null, so their -1 and -2 are
        // overwritten with -3 here. In either case isCertified stays false and the method returns
        // below.
        if (verifyId == null) {
            stateCode = -3;
        }
        // Built from the activity's uid, account id and token. Its uid is then replaced by the one
        // from the reply, which stays an empty string when nothing was parsed.
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(verifyActivity)), String.valueOf(
                MiVerifyActivity.getAccountId(verifyActivity)), MiVerifyActivity.getToken(verifyActivity));
        userInfo.setUid(uid);
        // Example: a certified reply reports 2027 and proceeds whatever its retCode. An
        // uncertified reply with retCode 407 proceeds as uncertified. An uncertified reply with
        // retCode 200 returns without touching MiAntiSDK.
        if (isCertified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setCertified(true);
        } else {
            // only a 407 response still hands the user on as uncertified
            if (stateCode != 407) {
                return;
            }
            userInfo.setCertified(false);
        }
        // User info is set before anti-addiction is started, so the start sees this user.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.startAntiAddiction(verifyActivity.getPackageName());
    }
}
