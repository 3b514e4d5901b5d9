package app.common.util.helper.support;

import android.os.Looper;

import app.common.util.helper.base.Scheduler;

public class MainThreadRunner {
    public static void adView(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Scheduler.post(runnable);
        }
    }
}
