/*
 * Each getLogger call builds a new, uncached instance whose debug, verbose and error methods
 * always write to logcat under the given tag.
 */
package celb.utils;

import android.util.Log;

/**
 * Logger of one class, tagged with its name.
 */
public class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void v(String msg) {
        Log.v(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
