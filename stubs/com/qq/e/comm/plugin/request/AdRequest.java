// Stand-in for the ad SDK's load request as the report helper reads it (outside code).
package com.qq.e.comm.plugin.request;

public class AdRequest {
    private final int type;

    public AdRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
