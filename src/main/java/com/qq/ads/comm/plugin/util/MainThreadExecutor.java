/*
 * Runs tasks on the Android main thread, either right away or through a handler on the main
 * looper.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    /**
     * Each call makes a new handler; all of them post to the same main looper queue.
     */
    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    // Runs at once on the main thread, else posts to it
    public static void execute(Runnable runnable) {
        // On the main thread the task runs synchronously, ahead of anything already queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }

    /**
     * Always queues the task, even when called on the main thread.
     */
    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }
}
