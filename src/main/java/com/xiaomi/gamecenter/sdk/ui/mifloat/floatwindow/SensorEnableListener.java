/*
 * Click handler for the dialog button that switches the sensor feature on. It dismisses the
 * dialog, stores a SensorManager in the manager, registers the manager's sensor listener on the
 * first matching sensor, writes true under a preference key and notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class SensorEnableListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public SensorEnableListener(MiFloatManager float_manager, Dialog dialog, MiFloatManager.DismissCallback dismissCallback) {
        this.manager = float_manager;
        this.dialog = dialog;
        this.callback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The dialog is dismissed before any other work here, so it is already closed if a
            // later step throws.
            this.dialog.dismiss();
            MiFloatManager.setSensorManager(this.manager, (SensorManager) MiFloatManager.getContext(this.manager).getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            if (MiFloatManager.getSensorManager(this.manager) != null) {
                // Type 1 is Sensor.TYPE_ACCELEROMETER, and only the first sensor in the list is
                // used.
                List<Sensor> sensorList = MiFloatManager.getSensorManager(this.manager).getSensorList(1);
                // Registration happens inside the log expression, only when the list is non-empty,
                // at rate 2 (SENSOR_DELAY_UI). The logged text includes the boolean returned by
                // registerListener. A null or empty list logs a separate message and registers
                // nothing.
                Logger.e((sensorList == null ? HexDecryptUtils.decrypt(new byte[]{}, 139) : sensorList.size() == 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 81) : Base64DecryptUtils.decrypt(new byte[]{}, 46) + MiFloatManager.getSensorManager(this.manager).registerListener(MiFloatManager.getSensorListener(this.manager), sensorList.get(0), 2)));
            }
            // The preference is written as true even when no SensorManager or sensor was found.
            SharedPreferences.Editor edit = MiFloatManager.getContext(this.manager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 159), 0).edit();
            edit.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 190), true);
            edit.apply();
            if (this.callback != null) {
                this.callback.onDismiss();
            }
        }
    }
}
