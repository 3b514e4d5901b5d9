/*
 * Runs tasks on one lazily created HandlerThread shared through static state; tasks execute one at
 * a time, in posting order, on that thread's Looper.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Runs posted tasks on a dedicated background handler thread.
 */
public class BackgroundTaskRunner {
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(
            new byte[]{}, 51);

    private static final String TAG = HexDecryptUtils.decrypt(
            new byte[]{}, 13);

    /**
     * The second null check inside the lock makes concurrent first calls create only one thread
     * and handler.
     */
    private static void ensureHandler() {
        if (BackgroundTaskRunner.handler == null) {
            synchronized (BackgroundTaskRunner.class) {
                if (BackgroundTaskRunner.handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    BackgroundTaskRunner.handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * The first post creates and starts the thread.
     */
    public static void post(Runnable task) {
        ensureHandler();
        BackgroundTaskRunner.handler.post(task);
    }
}
