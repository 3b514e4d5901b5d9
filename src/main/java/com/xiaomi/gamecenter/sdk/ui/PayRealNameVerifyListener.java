/*
 * Carries the real-name verification outcome back into PayListActivity. Success hands control to
 * onRealNameVerified. Failure reports pay error -1001 with a fixed decrypted message, and
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayRealNameVerifyListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayRealNameVerifyListener(PayListActivity activity) {
        this.payListActivity = activity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], void.class).isSupported) return;
        PayListActivity.onRealNameVerified(payListActivity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], void.class).isSupported) return;
        // -1001 is also the code PayVerifyFailListener reports, so notifyPayError receives the
        // same code from both listeners and only the message tells them apart.
        PayListActivity.notifyPayError(payListActivity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 235));
    }

    @Override
    public void closeProgress() {
    }
}
