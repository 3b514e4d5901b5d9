/*
 * Gives the floating ball menu a fixed size. It converts dp to pixels with the system display
 * density each time a size is asked for.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The floating ball menu's size in pixels. */
public class MenuParams {
    private static final MenuParams INSTANCE = new MenuParams();

    public static MenuParams getInstance() {
        return INSTANCE;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 160 dp gives 440 and 112 dp gives 308.
     */
    private static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuWidth() {
        return dp(160);
    }

    public int getMenuHeight() {
        return dp(112);
    }
}
