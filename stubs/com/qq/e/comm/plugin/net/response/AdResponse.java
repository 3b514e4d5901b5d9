// Stand-in for the ad SDK's ad response (outside code).
package com.qq.e.comm.plugin.net.response;

public class AdResponse {
    private final int code;

    public AdResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
