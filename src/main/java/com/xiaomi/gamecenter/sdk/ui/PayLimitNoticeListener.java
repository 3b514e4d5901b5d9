/*
 * Answers a pay-limit notice dialog on behalf of PayListActivity. Cancelling reports pay error
 * 3106 through the activity. Confirming resumes payment only when the value given at construction
 * equals a fixed decrypted string. Each callback first lets PatchProxy take over and returns at
 * once if it does.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.PayLimitNoticeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListActivityCallback payLimitListener;
    /**
     * Compared in onConfirm; on a mismatch, confirming does nothing, so the payment neither
     * continues nor reports an error.
     */
    public final String expectedValue;

    public PayLimitNoticeListener(PayListActivity.PayListActivityCallback callback,
                                  String value) {
        this.payLimitListener = callback;
        this.expectedValue = value;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], void.class).isSupported) return;
        PayListActivity.notifyPayError(payLimitListener.payListActivity, 3106,
                HexDecryptUtils.decrypt(new byte[]{}, 48));
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], void.class).isSupported) return;
        // Calling equals on the decrypted constant means a null expectedValue fails the match
        // instead of throwing.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 49).equals(expectedValue)) {
            PayListActivity.continuePay(payLimitListener.payListActivity);
        }
    }
}
