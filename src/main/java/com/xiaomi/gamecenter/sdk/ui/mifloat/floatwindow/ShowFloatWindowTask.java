/*
 * Shows the shared float view at a given position. It detaches the view, cancels pending handler
 * messages, resets its state, visibility and animation, then adds it to the manager's container.
 * Only after that does it move the view, notify the manager, set the showing flag and report the
 * show. Unlike the add task, it runs no FloatViewChecker check before adding.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatWindowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatPosition position;

    public ShowFloatWindowTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Pending messages with codes 1003, 1001 and 1012 are dropped, so that messages queued
        // before this call are not delivered after the view has been reset and re-added.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        // The view is reset, made visible and stripped of any running animation before it is
        // added, so it appears in a known state rather than hidden or mid-animation.
        MiFloatManager.mFloatView.resetState();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 95))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 173))
                .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 178))
                .build());
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 176))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 103))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 194))
                    .build());
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        // The view is moved only after addView, so the move applies to a view that is attached to
        // the container.
        MiFloatManager.mFloatView.moveTo(this.position.getX(), this.position.getY());
        MiFloatManager.onFloatViewShown(this.manager);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 33) + this.position);
        // Showing is set true only after the view has been added and moved and onFloatViewShown
        // has run. The show report comes last.
        MiFloatManager.setShowing(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
