// Stand-in for the ad SDK's HTTP response (outside code).
package com.qq.e.comm.plugin.net.request;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
