// Stand-in for the ad SDK's ad attributes (outside code).
package com.qq.e.comm.plugin.data;

public class AdAttributes {
    public boolean contentCheckEnabled;
    public String status;
    public int minVersion;
    public int maxVersion;

    public boolean isContentCheckEnabled() {
        return contentCheckEnabled;
    }

    public String getStatus() {
        return status;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }
}
