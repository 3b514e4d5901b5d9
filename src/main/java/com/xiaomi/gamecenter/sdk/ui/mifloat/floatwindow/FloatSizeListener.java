package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Size changes of the float window. */
public interface FloatSizeListener {
    void onHeightChanged(int height);

    void onWidthChanged(int width);

    void onConfigurationChanged(Configuration configuration);
}
