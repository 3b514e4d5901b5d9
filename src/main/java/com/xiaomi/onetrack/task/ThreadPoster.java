/*
 * Follows the same lazy single-thread pattern as BackgroundHandler but with its own thread and
 * handler and no logging. Tasks posted here run in order, apart from BackgroundHandler's queue.
 */
package com.xiaomi.onetrack.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ThreadPoster {
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 36);
    private static Handler handler;
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 192);


    private static void ensureThread() {
        if (handler == null) {
            synchronized (ThreadPoster.class) {
                if (handler == null) {
                    HandlerThread mHandlerThread = new HandlerThread(threadName);
                    mHandlerThread.start();
                    handler = new Handler(mHandlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Nothing here quits the thread, so the first post starts it and later posts reuse the same
     * looper.
     */
    public static void post(Runnable runnable) {
        ensureThread();
        handler.post(runnable);
    }

}
