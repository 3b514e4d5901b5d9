/*
 * Runs a task right away when the caller is already on the main looper's thread, and otherwise
 * hands it to Scheduler.post.
 */
package app.common.util.helper.support;

import android.os.Looper;

import app.common.util.helper.base.Scheduler;
import app.core.ads.plugin.registry.impl.ThreadRunner;

public class MainThreadRunner implements ThreadRunner {
    public static void adView(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Scheduler.post(runnable);
        }
    }
}
