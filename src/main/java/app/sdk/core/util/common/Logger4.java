/*
 * Static log gate: each method forwards to android.util.Log only while enabled is true; e and d
 * reuse the error and debug methods, and the others write at debug, error, warning, error with
 * throwable, and info.
 */
package app.sdk.core.util.common;

import android.util.Log;

/**
 * Static (tag, message) logging of the bridge; quiet until the game turns logging on.
 */
public final class Logger4 {

    /**
     * False by default, so all calls are dropped until code sets it.
     */
    public static boolean enabled;

    public static void isProductionBuild(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void hasBadProperty(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void isCustomRom(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void isNotEmulated(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }

    public static void e(String tag, String msg) {
        hasBadProperty(tag, msg);
    }

    public static void d(String tag, String msg) {
        isProductionBuild(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
