/*
 * Keeps the floating ball settings in one private preferences file. Each getter supplies its own
 * default for a missing key, and each setter writes with apply, so the disk write can finish after
 * the call returns.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The floating ball's saved settings: whether it may be used, its position, the first-use guide. */
public class FloatSettings {
    private static final String FILE = "mifloat_settings";
    private static final String KEY_ALLOWED = "float_allowed";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_GUIDE = "guide_shown";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isFloatAllowed(Context context) {
        // Defaults to true, so the ball is allowed until setFloatAllowed(false) is saved.
        return prefs(context).getBoolean(KEY_ALLOWED, true);
    }

    public static void setFloatAllowed(Context context, boolean allowed) {
        prefs(context).edit().putBoolean(KEY_ALLOWED, allowed).apply();
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        // Both coordinates go in one edit, so they are written together.
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position; at first the left edge, a third down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(KEY_X, 0));
        // With no saved y, the default is a third of the current screen height in pixels; for
        // example, 2340 gives 780.
        position.setY(prefs(context).getInt(KEY_Y, ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static boolean isGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE, false);
    }

    public static void setGuideShown(Context context) {
        // Only ever stores true; no method in this class clears the flag.
        prefs(context).edit().putBoolean(KEY_GUIDE, true).apply();
    }
}
