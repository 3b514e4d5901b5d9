/*
 * Thin static wrappers over android.util.Log. vArgs prints a whole argument array as one verbose
 * line through Arrays.toString, and logException logs exactly as e does.
 */
package app.intent;

import android.util.Log;

import java.util.Arrays;

public final class DebugLog {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void vArgs(String tag, Object[] args) {
        Log.v(tag, Arrays.toString(args));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
