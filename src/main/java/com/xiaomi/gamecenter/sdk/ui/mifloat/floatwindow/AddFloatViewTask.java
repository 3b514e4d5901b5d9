/*
 * Attaches the shared float view MiFloatManager.mFloatView to the manager's container, but only
 * when FloatViewChecker allows showing in that container's context. It first detaches the view
 * from any current parent so it can be added again. It records page-view events through
 * DataCollectFactory on both paths, with a different event when showing is refused. Every task
 * instance works on the same static view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewChecker;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class AddFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public AddFloatViewTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the body is skipped and nothing is
        // removed, tracked or added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FloatViewChecker.canShow(MiFloatManager.getContainer(this.manager).getContext())) {
            // Detached first because an Android View may have only one parent, and addView on a
            // view that still has one throws.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            // This extra event is tracked only when the container belongs to a NativeActivity; the
            // event after it is tracked in every allowed case.
            if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 203))
                        .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 6))
                        .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 93))
                        .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 154))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 17))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 124))
                    .build());
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        } else {
            // On the refused path only an event is recorded; the view is neither detached nor
            // added.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 84))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 10))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 15))
                    .build());
        }
    }
}
