/*
 * Same shape as PayResultTrackCallbackA but with its own event numbers. Success tracks 3080 and
 * forwards the response to notifyPaySuccess. An error tracks 3082 for code 185 and 3081 for any
 * other code, then forwards code and detail to notifyPayError. In both paths the tracking call
 * runs first, so the event is already recorded when the activity is notified.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTrackCallbackB implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayResultTrackCallbackB(PayListActivity activity) {
        this.payListActivity = activity;
    }

    @Override
    public void onSuccess(String responseData) {
        // The response is passed to PatchProxy in an object array; if it reports the call as
        // supported, neither tracking nor notification happens.
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 1074,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 上报成功事件 3080
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder()
                        .num(3080)
                        .eventType(HexDecryptUtils.decrypt(new byte[]{}, 115))
                        .build());

        PayListActivity.notifyPaySuccess(payListActivity, responseData);
    }

    @Override
    public void onError(int errorCode, String errorDetail) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeQuickRedirect, false, 1073,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The ternary picks the bean inline, so exactly one trackNum call happens per error. For
        // example, code 185 gives 3082 while code 0 gives 3081.
        DataCollectFactory.getInstance().trackNum(
                errorCode == 185 ?
                        new OneTrackNumBean.Builder()
                                .num(3082)
                                .eventType(HexDecryptUtils.decrypt(new byte[]{}, 15))
                                .build() :
                        new OneTrackNumBean.Builder()
                                .num(3081)
                                .eventType(HexDecryptUtils.decrypt(new byte[]{}, 37))
                                .build());
        // The error code is forwarded as received, including 185, so the activity sees the same
        // code that selected the event.
        PayListActivity.notifyPayError(payListActivity, errorCode, errorDetail);
    }
}
