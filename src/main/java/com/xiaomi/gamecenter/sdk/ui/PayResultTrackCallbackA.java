/*
 * Receives a payment result, records a tracking event for it, then forwards the result to
 * PayListActivity. Success tracks event 3083 and passes the response to notifyPaySuccess. An error
 * tracks 3085 when the code is 185 and 3084 otherwise, then passes code and message unchanged to
 * notifyPayError. Tracking runs before the activity is notified, and a PatchProxy takeover skips
 * both.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTrackCallbackA implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayResultTrackCallbackA(PayListActivity activity) {
        this.payListActivity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, void.class).isSupported) return;
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(3083)
                        .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 164)).build());
        PayListActivity.notifyPaySuccess(payListActivity, response);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1071,
                new Class[]{int.class, String.class}, void.class).isSupported) return;
        // Error 185 is split out as event 3085 with its own event type. Any other code, for
        // example 200, is tracked as 3084.
        OneTrackNumBean bean = errorCode == 185 ?
                new OneTrackNumBean.Builder().num(3085).eventType(HexDecryptUtils.decrypt(new byte[]{}, 12)).build() :
                new OneTrackNumBean.Builder().num(3084).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 218)).build();
        DataCollectFactory.getInstance().trackNum(bean);
        // Code and message reach the activity unchanged, whichever event was tracked.
        PayListActivity.notifyPayError(payListActivity, errorCode, errorMsg);
    }
}
