package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils;

import android.util.Log;

public final class Logger5 {

    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
