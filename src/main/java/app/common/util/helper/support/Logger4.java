/*
 * Sends each message to the shared LogManager at Log.DEBUG level, whatever the method name.
 * adInfo2, adView and activity are interchangeable and pass null for the throwable, while bindView
 * forwards the caller's Throwable instead.
 */
package app.common.util.helper.support;

import android.util.Log;

import app.common.util.helper.logging.LogManager;

/**
 * Static helpers that forward debug-level messages to the log manager.
 */
public final class Logger4 {

    public static void bindView(final String tag, final String message, Throwable throwable) {
        LogManager.adView().bindView(Log.DEBUG, tag, message,
                throwable);
    }

    public static void adInfo2(final String tag, final String message) {
        LogManager.adView().bindView(Log.DEBUG, tag, message, null);
    }

    public static void adView(final String tag, final String message) {
        LogManager.adView().bindView(Log.DEBUG, tag, message, null);
    }

    public static void activity(final String tag, final String message) {
        LogManager.adView().bindView(Log.DEBUG, tag, message, null);
    }
}
