/*
 * Shows the float menu next to the float view. It resets handler messages, refreshes the float
 * view and computes the menu's margins from the view's position and the window bounds. It then
 * adds the mask and the menu to the float layout, marks the menu as showing and reports the event.
 * Any exception is caught and printed, and steps that already ran stay in effect.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuParams;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View view;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatView floatView, View view) {
        this.manager = manager;
        this.floatView = floatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // Pending 1000, 1012 and 1001 messages are dropped before a fresh 1000 is sent, so
            // older queued copies do not also run.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            final int menuWidth = MenuParams.getInstance().getMenuWidth();
            final int menuHeight = MenuParams.getInstance().getMenuHeight();
            floatView.refresh();
            floatView.updateLayout();

            int floatViewX = floatView.getFloatX();
            int floatViewY = floatView.getFloatY();
            int floatViewWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();

            WindowBounds bounds = manager.bounds;
            final int windowWidth = bounds.width;
            final int windowHeight = bounds.height;

            // on the left half the menu starts right after the float view's width
            int menuX = floatViewWidth;
            int menuY = floatViewY;

            // The menu moves to the right side when the view's center is at or past the middle of
            // the window, or when the view reports being at the right edge. Example: window 1080
            // wide, view at x 600 with width 100, menu 400 wide; the center 650 is at least 540,
            // so menuX = 1080 − 100 − 400 = 580.
            if ((windowWidth / 2) <= (floatViewX + (floatViewWidth / 2)) || floatView.isAtRightEdge()) {
                menuX = windowWidth - floatViewWidth - menuWidth;
            }

            // Moves the menu up so its bottom meets the window's bottom; e.g. height 1920, y 1700
            // and menu height 500 give menuY 1420. A menu taller than the window gets a negative
            // menuY.
            if (windowHeight <= (floatViewY + menuHeight)) {
                menuY = windowHeight - menuHeight;
            }

            // The menu view may still be attached from an earlier showing, so it is detached
            // before being added again.
            FloatViewUtils.removeFromParent(view);

            // menu的layout params
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(menuWidth, menuHeight);
            params.leftMargin = menuX;
            params.topMargin = menuY;
            Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},
                    176) + menuX + Base64DecryptUtils.decrypt(new byte[]{},
                    100) + menuY);

            // The mask is added before the menu, so the menu is drawn above it.
            MiFloatManager.getFloatLayout(manager).addView(MiFloatManager.getMenuMask(manager));
            MiFloatManager.getFloatLayout(manager).addView(view, params);
            MiFloatManager.setMenuShowing(manager, true);

            MiFloatManager.mFloatView.refresh();
            MiFloatDataReport.reportMenuShown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
