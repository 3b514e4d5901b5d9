/*
 * Responds to size and configuration changes of the float window for one MiFloatManager and
 * context. A height change sets the manager's position.y to the screen height, minus the
 * navigation bar height when that bar is showing. A width change refreshes ScreenUtils' status bar
 * height and display metrics, then sets position.x to the measured float container width, or to
 * the screen width when none is measured. A configuration change refreshes the manager's context.
 * While the float is showing, it also resets pending handler messages, stops the animation and
 * posts a message for the edge the view sits on. Finally it restarts the sensor when the manager
 * asks for it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

public class FloatLayoutListener implements FloatSizeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatLayoutListener(MiFloatManager float_manager, Context context) {
        this.manager = float_manager;
        this.context = context;
    }

    @Override
    public void onHeightChanged(int height) {
        // Skipped when a hot patch takes over this call
        if (!PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 110));
            // The height argument is only logged. The new y comes from ScreenUtils, not from this
            // value.
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 96) + height);
            int screenWidth = ScreenUtils.getScreenWidth(this.context);
            int screenHeight = ScreenUtils.getScreenHeight(this.context);
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 214) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 243) + screenHeight);
            ScreenUtils.hasNotch(this.context);
            ScreenUtils.hasNavigationBar(this.context);
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this.context);
            boolean navigationBarHidden = ScreenUtils.isNavigationBarHidden(this.context);
            if (!navigationBarHidden) {
                // Example: a screen height of 2400 with a visible 130 px navigation bar gives y =
                // 2270. With the bar hidden, y stays at 2400.
                this.manager.position.y = screenHeight - navigationBarHeight;
            } else {
                this.manager.position.y = screenHeight;
            }
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 32) + this.manager.position);
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 88));
        }
    }

    @Override
    public void onWidthChanged(int width) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 238));
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 89) + width);
            int screenWidth = ScreenUtils.getScreenWidth(this.context);
            int screenHeight = ScreenUtils.getScreenHeight(this.context);
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 76) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 124) + screenHeight);
            boolean notch = ScreenUtils.hasNotch(this.context);
            boolean navigationBar = ScreenUtils.hasNavigationBar(this.context);
            // The status bar height and display metrics are refreshed in ScreenUtils before the
            // container width is read.
            ScreenUtils.refreshStatusBarHeight(this.context);
            if (notch || navigationBar) {
                ScreenUtils.getNavigationBarHeight(this.context);
            }
            ScreenUtils.refreshDisplayMetrics(this.context);
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 128) + MiFloatManager.getFloatContainer(this.manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 86) + MiFloatManager.getFloatContainer(this.manager).getMeasuredWidth());
            // A null container counts as width 0 and so also takes the fallback. Example: a width
            // of 0 on a 1080 px screen sets x to 1080.
            int measuredWidth = MiFloatManager.getFloatContainer(this.manager) != null ? MiFloatManager.getFloatContainer(this.manager).getMeasuredWidth() : 0;
            // Fall back to the screen width until the container has been measured
            if (measuredWidth <= 0) {
                measuredWidth = screenWidth;
            }
            this.manager.position.x = measuredWidth;
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 40) + this.manager.position);
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 32));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            MiFloatManager.updateFloatContext(this.manager, this.context);
            if (MiFloatManager.isFloatShowing(this.manager)) {
                // Messages 1000 and 1012 are dropped and 1002 is posted at once. Then 1003 and
                // 1001 are cleared and the animation is cancelled, so no queued step runs against
                // the old layout.
                MiFloatManager.getHandler(this.manager).removeMessages(1000);
                MiFloatManager.getHandler(this.manager).removeMessages(1012);
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
                MiFloatManager.getHandler(this.manager).removeMessages(1003);
                MiFloatManager.getHandler(this.manager).removeMessages(1001);
                MiFloatManager.mFloatView.cancelAnimation();
                // The left edge posts 1009 and the right edge posts 1010. A view at neither edge
                // gets no message. The float state is refreshed in all three cases.
                if (MiFloatManager.mFloatView.isAtLeftEdge()) {
                    MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
                } else if (MiFloatManager.mFloatView.isAtRightEdge()) {
                    MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
                }
                MiFloatManager.updateFloatState(this.manager);
            }
            // This check runs whether or not the float is showing.
            if (MiFloatManager.needsSensorRefresh(this.manager)) {
                MiFloatManager.restartSensor(this.manager);
            }
        }
    }
}
