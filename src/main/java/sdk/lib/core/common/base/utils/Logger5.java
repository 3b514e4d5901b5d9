/*
 * Static wrappers over android.util.Log under many method names. Every debug-level variant goes
 * through logDebug and is written only while debugOn is true. The info, warn and error variants
 * write whatever that flag says. Variants taking an Object array or varargs log Arrays.toString of
 * it as the message.
 */
package sdk.lib.core.common.base.utils;

import android.util.Log;

import java.util.Arrays;

public final class Logger5 {

    /**
     * A static boolean, false at class load, so debug output is dropped until setDebugOn(true) is
     * called.
     */
    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void log(String tag, Object[] args) {
        // Arrays.toString turns {"a", 1} into "[a, 1]" and a null array into "null".
        logDebug(tag, Arrays.toString(args));
    }

    public static void logWarn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /**
     * Uses the fixed tag Logger5 instead of a caller's tag.
     */
    public static void logInfo(String message) {
        Log.i("Logger5", message);
    }

    /**
     * Unlike the three-argument bindView below, which logs an error with its throwable, this one
     * is a debug message gated by debugOn.
     */
    public static void bindView(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        // The only place debugOn is read in this class.
        if (debugOn) {
            Log.d(tag, message);
        }
    }

    /**
     * Logs at info level at once, while the array-taking log and logEvent depend on debugOn.
     */
    public static void logInfo(String tag, Object[] args) {
        Log.i(tag, Arrays.toString(args));
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logMessage(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logEvent(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * With no arguments after the tag the message is "[]".
     */
    public static void activity(String tag, Object... args) {
        logDebug(tag, Arrays.toString(args));
    }

    public static void logFormat(String tag, Object... args) {
        logDebug(tag, Arrays.toString(args));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void bindView(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void report(String tag, String message) {
        Log.i(tag, message);
    }

    public static void printf(String tag, Object... args) {
        logDebug(tag, Arrays.toString(args));
    }

    public static void logEvent(String tag, Object[] args) {
        logDebug(tag, Arrays.toString(args));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
