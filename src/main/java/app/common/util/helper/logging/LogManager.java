/*
 * Writes one log line at the given priority. When a throwable is present, its stack trace is
 * appended after a newline.
 */
package app.common.util.helper.logging;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogManager {

    public static final LogManager INSTANCE = new LogManager();

    public static LogManager adView() {
        return INSTANCE;
    }

    public void bindView(int level, String tag, String message, Throwable throwable) {
        Log.println(level, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }
}
