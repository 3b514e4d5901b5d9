// Stand-in for the ad SDK's statistics service (outside code): nothing to start.
package com.qq.e.comm.plugin.stat;

public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
