/*
 * Refreshes the global configuration, using a flag held per RetryHandler so that concurrent runs
 * skip instead of refreshing twice.
 */
package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.storage.ConfigManager2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络恢复后刷新全局配置，同一时间只运行一次
 */
public class InitTask implements Runnable {
    public final RetryHandler handler;

    public InitTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryHandler.getRunning(handler);
        if (running.compareAndSet(false, true)) {
            try {
                ConfigManager2.refreshConfig();
            } finally {
                // Cleared in finally so that a throwing refresh does not leave the flag set and
                // block every later run.
                running.set(false);
            }
        }
    }
}
