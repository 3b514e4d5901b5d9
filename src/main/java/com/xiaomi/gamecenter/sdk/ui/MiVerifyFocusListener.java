/*
 * Logs a message along with the view each time a view on a verification screen gains focus. Losing
 * focus is ignored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class MiVerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity verifyActivity;

    public MiVerifyFocusListener(MiVerifyActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // The boolean is boxed as a Byte (1 or 0) for PatchProxy. If PatchProxy reports the call
        // as supported, or if focus was lost, nothing is logged.
        if (PatchProxy.proxy(new Object[]{view, new Byte(focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043,
                new Class[]{View.class, boolean.class}, void.class).isSupported
                || !focus) return;
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 252) + view);
    }
}
