/*
 * Runnable that shows a long Toast with a fixed decrypted message, using the manager's context.
 * Toast.makeText needs a thread with a Looper, so this must run on such a thread, for example the
 * main thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatToastTask(MiFloatManager float_manager) {
        this.manager = float_manager;
    }

    @Override
    public void run() {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            Toast.makeText(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 239), Toast.LENGTH_LONG).show();
        }
    }
}
