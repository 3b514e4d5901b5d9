/*
 * Closes the guide without opening the menu or saving it as shown, so it returns on the next tap.
 * Message 1008 makes the manager schedule the ball's hiding at the edge, as after any other use.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** Closes the first-use guide. */
public class MenuPreviewClickListener implements View.OnClickListener {
    public final SetupFloatViewRunnable setup;
    public final View background;

    public MenuPreviewClickListener(SetupFloatViewRunnable setup, View background) {
        this.setup = setup;
        this.background = background;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(background);
        FloatViewUtils.removeFromParent(MiFloatManager.getMenuPreview(setup.manager));
        MiFloatManager.getHandler(setup.manager).sendEmptyMessage(1008);
    }
}
