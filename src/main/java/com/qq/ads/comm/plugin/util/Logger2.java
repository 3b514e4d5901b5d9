/*
 * Writes the ad SDK's messages to the Android log at info, warn, error and debug level. Each
 * overload takes either an explicit tag or the default tag, plus either a plain message or a
 * pattern with arguments; the patterned ones all go through format, so a bad pattern never throws
 * from a log call.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.request.HttpGetRequest;

import java.util.Arrays;
import java.util.Locale;

public class Logger2 {
    public static final String TAG = "AdUtil";

    /**
     * With no arguments the pattern is returned as given, so a literal "%" in it is kept and a
     * null pattern becomes the text "null".
     */
    private static String format(String fmt, Object[] args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            // A fixed English locale keeps numbers such as 1.5 written with a dot on every device,
            // whatever the device's language.
            return String.format(Locale.ENGLISH, String.valueOf(fmt), args);
        } catch (RuntimeException e) {
            // A pattern that does not fit its arguments falls back to raw text: "%d items" with
            // args ["x"] gives "%d items [x]".
            return fmt + " " + Arrays.toString(args);
        }
    }

    /**
     * String.valueOf turns a null message into "null", so the log call always gets text.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String fmt, Object[] args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void log(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String fmt, Object[] args) {
        Log.i(tag, format(fmt, args));
    }

    public static void logFormat(String fmt, Object[] args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        Log.i(tag, format(fmt, args));
    }

    public static void logTagged(String tag, String fmt, Object[] args) {
        Log.i(tag, format(fmt, args));
    }

    /**
     * Message and detail are joined with one space, and a null in either shows as "null".
     */
    public static void logTagged(String tag, String msg, String detail) {
        Log.i(tag, msg + " " + detail);
    }

    public static void logDefault(String fmt, Object[] args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String fmt, Object[] args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String fmt, Object[] args) {
        Log.d(tag, format(fmt, args));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * One-line summary of a request: method, URL and the headers' toString, separated by spaces.
     */
    public static String formatRequest(HttpGetRequest request) {
        return request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
