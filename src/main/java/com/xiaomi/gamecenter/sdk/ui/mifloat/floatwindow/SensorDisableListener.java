/*
 * Click handler for a dialog button that switches the sensor feature off. It stores false under a
 * preference key, unregisters the manager's sensor listener, dismisses the dialog and then
 * notifies the optional dismiss callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class SensorDisableListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public SensorDisableListener(MiFloatManager float_manager, Dialog dialog, MiFloatManager.DismissCallback dismissCallback) {
        this.manager = float_manager;
        this.dialog = dialog;
        this.callback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously but updates
            // the in-memory preferences at once, so the flag already reads false when the listener
            // is unregistered.
            SharedPreferences.Editor edit = MiFloatManager.getContext(this.manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 167), 0).edit();
            edit.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 94), false);
            edit.apply();
            MiFloatManager.getSensorManager(this.manager).unregisterListener(MiFloatManager.getSensorListener(this.manager));
            this.dialog.dismiss();
            // The callback is optional and fires only after the dialog has been dismissed.
            if (this.callback != null) {
                this.callback.onDismiss();
            }
        }
    }
}
