/*
 * Runnable that rebuilds the float window. It creates the float view from this manager's context
 * and then initializes the window, calling both on the MiFloatManager singleton rather than on the
 * stored manager. Any Throwable, Errors included, is caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatRestartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatRestartTask(MiFloatManager float_manager) {
        this.manager = float_manager;
    }

    @Override
    public void run() {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            try {
                // The view is created first and the window initialized second. If creation throws,
                // initialization is skipped.
                MiFloatManager.getInstance().createFloatView(MiFloatManager.getContext(this.manager));
                MiFloatManager.getInstance().initFloatWindow();
            } catch (Throwable t) {
                Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 37) + Logger.getStackTraceString(t));
            }
        }
    }
}
