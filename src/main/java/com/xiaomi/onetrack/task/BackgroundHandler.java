/*
 * Lazily creates one named HandlerThread and a Handler on its looper, then runs posted Runnables
 * on that thread in the order they are queued. post logs the calling thread id, makes sure the
 * thread exists, and enqueues the task.
 */
package com.xiaomi.onetrack.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundHandler {
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 94);
    private static Handler handler;
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 132);


    public static void ensureThread() {
        // The unlocked check skips the lock once the handler exists. The recheck inside the lock
        // stops two racing first callers from each starting a thread.
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 252);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                    Log.d(tag, message + Thread.currentThread().getId());
                    HandlerThread mHandlerThread = new HandlerThread(threadName);
                    mHandlerThread.start();
                    handler = new Handler(mHandlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        Log.d(tag, message + Thread.currentThread().getId());
        // This must run before handler.post, because handler stays null until the first call
        // creates it.
        ensureThread();
        handler.post(runnable);
    }

}
