// Stand-in for the ad SDK's monitor service (outside code): nothing to start.
package com.qq.e.comm.plugin.monitor;

public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
