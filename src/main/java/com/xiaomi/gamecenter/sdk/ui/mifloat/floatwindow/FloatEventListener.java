/*
 * Reacts to float-button events for one MiFloatManager by working on the manager's handler
 * messages, the float view held on MiFloatManager, and saved settings. The show and click paths
 * cancel pending handler messages 1001 and 1003, and any running animation, before they change
 * visibility. Edge events expand a view hidden at the left or right edge. The disabled path
 * chooses a normal or a locked presentation, depending on whether FloatSettings allows floating.
 * Moves persist the new coordinates. Every callback except onMove reads MiFloatManager.mFloatView
 * or the hint view through the manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class FloatEventListener implements FloatEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatEventListener(MiFloatManager float_manager) {
        this.manager = float_manager;
    }

    @Override
    public void onShow() {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            // When the hint view is on screen, hideFloatView is called first. The null check
            // covers the case where no hint view exists.
            if (MiFloatManager.getHintView(this.manager) != null && MiFloatManager.getHintView(this.manager).isShown()) {
                this.manager.hideFloatView();
            }
            MiFloatManager.cancelHideTask(this.manager);
            MiFloatManager.updateFloatState(this.manager);
            MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
            // Clearing 1003 and 1001 after the view is made visible keeps queued messages from
            // acting on it afterwards.
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.mFloatView.cancelAnimation();
        }
    }

    @Override
    public void onEdgeExpand() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // Only the two edge-hidden states expand. Any other status leaves the view as it is,
            // although pending 1001 messages are still cleared.
            if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
                MiFloatManager.mFloatView.cancelAnimation();
                MiFloatManager.mFloatView.expandFromLeft();
            } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
                MiFloatManager.mFloatView.cancelAnimation();
                MiFloatManager.mFloatView.expandFromRight();
            }
        }
    }

    @Override
    public void onClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            MiFloatManager.stopAutoHide(this.manager);
            // NORMAL and DISABLE act as a toggle: a visible hint view means hide, otherwise show.
            // Any other status, such as an edge-hidden one, drops pending 1002 and posts 1011 at
            // once instead.
            if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
                MiFloatManager.getHandler(this.manager).removeMessages(1003);
                MiFloatManager.getHandler(this.manager).removeMessages(1001);
                if (MiFloatManager.getHintView(this.manager) != null && MiFloatManager.getHintView(this.manager).isShown()) {
                    this.manager.hideFloatView();
                } else {
                    MiFloatManager.showFloatView(this.manager);
                }
            } else {
                MiFloatManager.getHandler(this.manager).removeMessages(1002);
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
            }
        }
    }

    @Override
    public void onDisabled() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 58));
            MiFloatManager.updateFloatState(this.manager);
            MiFloatManager.stopAutoHide(this.manager);
            // Nothing is shown when the manager reports floating as disabled. Otherwise
            // FloatSettings decides between the normal state and the locked state.
            if (MiFloatManager.isFloatEnabled(this.manager)) {
                if (FloatSettings.isFloatAllowed(MiFloatManager.getContext(this.manager))) {
                    MiFloatManager.showNormalState(this.manager);
                } else {
                    // The view is made unclickable and disabled, and its status is set to
                    // NOTHING_CAN_DO, before the disabled state is shown. Because NOTHING_CAN_DO
                    // is neither NORMAL nor DISABLE, any later onClick call takes the 1011 branch.
                    MiFloatManager.mFloatView.setClickable(false);
                    MiFloatManager.mFloatView.setEnabled(false);
                    MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                    MiFloatManager.showDisabledState(this.manager);
                }
            }
        }
    }

    @Override
    public void onScheduleHide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            // The delayed message is queued only while no hint view is visible. Removing 1003
            // first means repeated calls restart the 3000 ms delay instead of stacking several
            // messages.
            if (MiFloatManager.getHintView(this.manager) == null || !MiFloatManager.getHintView(this.manager).isShown()) {
                MiFloatManager.getHandler(this.manager).removeMessages(1003);
                MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000);
            }
        }
    }

    @Override
    public void onMove(int x, int y) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 54) + x + Base64DecryptUtils.decrypt(new byte[]{}, 10) + y);
            // Each move saves a new MiFloatPosition, so the most recently reported x and y are
            // what stays persisted.
            MiFloatPosition miFloatPosition = new MiFloatPosition();
            miFloatPosition.setX(x);
            miFloatPosition.setY(y);
            FloatSettings.savePosition(MiFloatManager.getContext(this.manager), miFloatPosition);
        }
    }
}
