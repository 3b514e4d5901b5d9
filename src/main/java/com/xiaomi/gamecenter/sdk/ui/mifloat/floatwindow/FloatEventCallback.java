package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the floating ball tells its manager. */
public interface FloatEventCallback {
    void onShow();

    void onEdgeExpand();

    void onClick();

    void onDisabled();

    void onScheduleHide();

    void onMove(int x, int y);
}
