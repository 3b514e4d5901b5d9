/*
 * Runs one thread-monitor check on the calling thread, logging the thread name first.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class MonitorRunnable implements Runnable {
    @Override
    public void run() {
        Object[] args = {Thread.currentThread().getName()};
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186), args);
        // The monitoring flag brackets runCheck and is reset only if runCheck returns normally.
        ThreadMonitor.setMonitoring(true);
        ThreadMonitor.runCheck();
        ThreadMonitor.setMonitoring(false);
    }
}
