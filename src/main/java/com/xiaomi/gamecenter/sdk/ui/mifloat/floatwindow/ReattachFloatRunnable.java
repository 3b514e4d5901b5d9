/*
 * Detaches the float view from the manager's float layout and adds it back, sized to the width and
 * height that the manager's bounds hold when this runs. It then restores the view's saved state
 * from the manager and reschedules handler message 1008 to arrive 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachFloatRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.getFloatLayout(manager).removeView(MiFloatManager.getFloatView(manager));
        WindowBounds bounds = manager.bounds;
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(bounds.width, bounds.height);
        // After removeView the parent should be null; if it is not, only an error is logged and
        // addView below still runs, which Android rejects with IllegalStateException for a view
        // that has a parent.
        if (MiFloatManager.getFloatView(manager).getParent() != null) {
            Logger.e(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},
                    142));

        }
        MiFloatManager.getFloatLayout(manager).addView(MiFloatManager.getFloatView(manager), p);
        MiFloatManager.getFloatView(manager).restoreState(MiFloatManager.getSavedState(manager));

        // Any pending 1008 is removed first, so repeated runs leave a single message, due 500 ms
        // after the last run.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500L);
    }
}
