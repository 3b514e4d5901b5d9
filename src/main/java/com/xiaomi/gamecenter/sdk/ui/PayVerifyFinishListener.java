/*
 * Ends a payment flow after real-name verification. Both outcomes drop the stored CallModel entry
 * for the activity. They then pass the result code given at construction to the optional
 * PayResultListener with an outcome-specific decrypted message, and close PayListActivity with no
 * transition animation. Success and failure report the same resultCode, so a listener can tell
 * them apart only by the message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayVerifyFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;
    public final PayResultListener payCallback;
    /**
     * Fixed when the listener is built and not derived from the verification outcome.
     */
    public final int resultCode;

    public PayVerifyFinishListener(PayListActivity activity, PayResultListener callback,
                                   int result) {
        this.payListActivity = activity;
        this.payCallback = callback;
        this.resultCode = result;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], void.class).isSupported) return;
        // The CallModel entry keyed by this activity is removed before the listener is called, so
        // the listener runs after the entry is gone.
        CallModel.remove(PayListActivity.getCallModelKey(payListActivity));
        // A null listener is tolerated: the entry is still removed and the activity still
        // finishes.
        if (payCallback != null) {
            payCallback.onResult(resultCode,
                    Base64DecryptUtils.decrypt(new byte[]{}, 240));
        }

        payListActivity.finish();
        payListActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], void.class).isSupported) return;
        CallModel.remove(PayListActivity.getCallModelKey(payListActivity));
        if (payCallback != null) {
            payCallback.onResult(resultCode,
                    HexDecryptUtils.decrypt(new byte[]{}, 142));
        }
        payListActivity.finish();
        payListActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {
    }
}
