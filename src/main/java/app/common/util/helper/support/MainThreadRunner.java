package app.common.util.helper.support;

import android.os.Looper;

public class MainThreadRunner {
    public static void adView(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Scheduler.activity(runnable);
        }
    }
}
