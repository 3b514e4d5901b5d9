package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;

public class WindowUtils {

    /** Takes a view of the float window off the screen (the float window lives in the activity's content). */
    public static void removeView(View view) {
        FloatViewUtils.removeFromParent(view);
    }
}
