/*
 * Reads screen size, notch, navigation bar and status bar facts from the context's resources and
 * window. statusBarHeight and displayMetrics are static caches that hold nothing useful until
 * their refresh methods have run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

/** Screen facts for placing the floating ball. */
public class ScreenUtils {
    /**
     * Zero until refreshStatusBarHeight is called.
     */
    public static int statusBarHeight;
    /**
     * Null until refreshDisplayMetrics is called.
     */
    public static DisplayMetrics displayMetrics;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasNotch(Context context) {
        // Cutouts are queried only from API 28 (P) on and only for an Activity; any other case
        // reports no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Null insets, or insets without a display cutout, also report no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The framework's own boolean resource is looked up by name. An id of 0 means it was not
        // found, which gives false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    public static boolean isNavigationBarHidden(Context context) {
        return !hasNavigationBar(context);
    }

    public static void refreshStatusBarHeight(Context context) {
        statusBarHeight = androidDimen(context, "status_bar_height");
    }

    public static void refreshDisplayMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private static int androidDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing framework dimension gives 0 instead of failing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
