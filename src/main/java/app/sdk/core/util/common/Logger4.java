package app.sdk.core.util.common;

import android.util.Log;

/**
 * Log facade (minimal copy for the base helpers; the lead's class of issue 3 stands over it).
 */
public final class Logger4 {

    public static void isProductionBuild(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void hasBadProperty(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void isCustomRom(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
