package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The guide's background keeps touches from the game while the guide shows. */
public class MenuPreviewTouchListener implements View.OnTouchListener {
    public final SetupFloatViewRunnable setup;

    public MenuPreviewTouchListener(SetupFloatViewRunnable setup) {
        this.setup = setup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
