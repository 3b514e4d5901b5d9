// Stand-in for the ad SDK's HTTP GET request (outside code).
package com.qq.e.comm.plugin.net.request;

public class HttpGetRequest extends HttpRequest2 {
    public HttpGetRequest(String url, Method method, byte[] body) {
        super(url, method);
    }
}
