// Stand-in for the ad SDK's HTTP request (outside code).
package com.qq.e.comm.plugin.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
