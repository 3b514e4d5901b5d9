/*
 * Logs, under the manager's tag, whether the guide's box is now ticked; nothing is saved here.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The guide's "don't show again" box. */
public class MenuPreviewCheckListener implements View.OnClickListener {
    public final SetupFloatViewRunnable setup;

    public MenuPreviewCheckListener(SetupFloatViewRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on a CheckBox; any other view throws
        // ClassCastException.
        Logger.d(MiFloatManager.getLogTag(), "guide: don't show again " + ((CheckBox) v).isChecked());
    }
}
