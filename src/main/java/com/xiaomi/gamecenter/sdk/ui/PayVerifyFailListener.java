/*
 * Handles the end of a real-name check by closing PayListActivity without animation and reporting
 * pay error -1001. This happens whether the check succeeded or failed; only the decrypted message
 * differs between the two paths. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayVerifyFailListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayVerifyFailListener(PayListActivity activity) {
        this.payListActivity = activity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], void.class).isSupported) return;
        // The activity is finished and its exit transition suppressed with 0, 0 before the error
        // is reported. The report therefore goes out from an activity that is already finishing.
        payListActivity.finish();
        payListActivity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayError(payListActivity,
                -1001,
                HexDecryptUtils.decrypt(new byte[]{}, 37));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], void.class).isSupported) return;
        payListActivity.finish();
        payListActivity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayError(payListActivity, -1001,
                HexDecryptUtils.decrypt(new byte[]{}, 226));
    }

    @Override
    public void closeProgress() {
    }
}
