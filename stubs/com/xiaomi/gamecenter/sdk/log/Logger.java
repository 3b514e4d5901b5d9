// Stand-in for the game platform SDK's log: writes to the Android log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
