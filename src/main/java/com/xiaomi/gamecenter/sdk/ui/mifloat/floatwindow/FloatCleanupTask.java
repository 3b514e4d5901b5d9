/*
 * Runnable that tears down the float window's overlay views for one MiFloatManager. It removes the
 * tip and hint views from the window, clears the tip reference and the displaying flag, optionally
 * refreshes the float state, and then detaches the shared float view if it was added. Any
 * exception is caught and logged with its stack trace, so a failure partway through leaves the
 * later steps undone.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.WindowUtils;

public class FloatCleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * When true, run() also asks the manager to recompute the float state after the views have
     * been cleared.
     */
    public final boolean refreshState;

    public FloatCleanupTask(MiFloatManager float_manager, boolean refreshState) {
        this.manager = float_manager;
        this.refreshState = refreshState;
    }

    @Override
    public void run() {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            try {
                WindowUtils.removeView(MiFloatManager.getTipView(this.manager));
                WindowUtils.removeView(MiFloatManager.getHintView(this.manager));
                MiFloatManager.setTipView(this.manager, null);
                MiFloatManager.setDisplaying(this.manager, false);
                if (this.refreshState) {
                    MiFloatManager.updateFloatState(this.manager);
                }
                // mFloatView is read through the MiFloatManager class. It is detached only when
                // the manager reports it as added to the window.
                if (MiFloatManager.isFloatViewAdded(this.manager)) {
                    MiFloatManager.mFloatView.removeFromWindow();
                }
            } catch (Exception e) {
                Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 237) + Logger.getStackTraceString(e));
            }
        }
    }
}
