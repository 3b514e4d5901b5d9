package app.sdk.core.util.common;

import android.os.Handler;
import android.os.Looper;

// TEMP until issue 4 lands
public final class MainThreadRunner {
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
