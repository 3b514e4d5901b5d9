/*
 * Forwards a tap on the float view to the view's float callback. The tap is forwarded only when
 * the view is not busy, its status is not NOTHING_CAN_DO and a callback is set. The debug log
 * includes the callback's string form.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatViewClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }

        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 223) + MiFloatView.getFloatCallback(floatView));
        // A tap that arrives during a busy period is dropped, not queued for later.
        if (MiFloatView.isBusy(floatView)) {
            return;
        }
        if (floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatCallback(floatView) != null) {
            MiFloatView.getFloatCallback(floatView).onFloatClick();
        }
    }
}
