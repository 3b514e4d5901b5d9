/*
 * Takes a snapshot of thread activity only while monitoring is switched on.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Looper;
import android.util.Pair;

public class ThreadMonitor {
    public static volatile boolean monitoring;
    public static volatile Pair<Integer, String> infoPair;

    public static void setMonitoring(boolean on) {
        monitoring = on;
    }

    // Records the live thread count and the main thread's state
    public static void runCheck() {
        if (monitoring) {
            // Thread.activeCount is an estimate for the calling thread's group; the state is
            // written as its enum name, such as RUNNABLE.
            infoPair = new Pair<>(Thread.activeCount(), Looper.getMainLooper().getThread().getState().name());
        }
    }

    /**
     * Returns the last snapshot, or null if none was taken.
     */
    public static Pair<Integer, String> getInfoPair() {
        return infoPair;
    }
}
