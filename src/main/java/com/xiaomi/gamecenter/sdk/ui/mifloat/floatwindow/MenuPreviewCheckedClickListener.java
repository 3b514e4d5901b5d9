/*
 * Closes the guide by taking its background and the manager's menu preview off their parents, then
 * asks the manager to show the menu. When the box is ticked it first records the guide as shown,
 * so showFloatView goes straight to the menu on later taps.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** Closes the first-use guide and opens the menu; with the box ticked the guide does not show again. */
public class MenuPreviewCheckedClickListener implements View.OnClickListener {
    public final SetupFloatViewRunnable setup;
    public final View background;
    public final CheckBox checkBox;

    public MenuPreviewCheckedClickListener(SetupFloatViewRunnable setup, View background, CheckBox checkBox) {
        this.setup = setup;
        this.background = background;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Unticked leaves the setting alone, so the guide appears again on the next tap.
        if (checkBox.isChecked()) {
            FloatSettings.setGuideShown(MiFloatManager.getContext(setup.manager));
        }
        FloatViewUtils.removeFromParent(background);
        FloatViewUtils.removeFromParent(MiFloatManager.getMenuPreview(setup.manager));
        MiFloatManager.showMenu(setup.manager);
    }
}
