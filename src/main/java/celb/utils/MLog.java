/*
 * Writes info-level messages to logcat every time, with no switch to silence them.
 */
package celb.utils;

import android.util.Log;

public class MLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
