/*
 * Shared executors for the SDK's delayed and background work.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPools {
    /**
     * A single thread runs scheduled tasks one at a time, in order.
     */
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Makes threads on demand and reuses idle ones, with no upper bound.
     */
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
}
