/*
 * Wraps android.util.Log and puts a "Track_" prefix on every tag. Debug and info output, including
 * the d, log and i aliases, is written only while the public debugEnabled flag is true. Warn and
 * error output, with the w, e and logThrowable aliases, is always written. Most short names
 * forward to the long ones, so a change to the gate in debug or info reaches their callers too.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * 日志工具，debugEnabled 打开时输出调试日志
 */
public class Logger2 {
    private static final String TAG_PREFIX = "Track_";
    /**
     * Public and static, so any caller can switch debug and info output on or off at run time.
     */
    public static boolean debugEnabled = false;

    public static String formatTag(String tag) {
        // E.g. tag "Net" becomes "Track_Net".
        return TAG_PREFIX + tag;
    }

    public static String buildTag(String tag) {
        return formatTag(tag);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(formatTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(formatTag(tag), msg, t);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.i(formatTag(tag), msg, t);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(formatTag(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // No debugEnabled check, so warnings always reach logcat.
        Log.w(formatTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        // Errors are logged whatever debugEnabled says.
        Log.e(formatTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(formatTag(tag), msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
