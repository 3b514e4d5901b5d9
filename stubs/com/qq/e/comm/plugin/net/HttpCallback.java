// Stand-in for the ad SDK's HTTP callback (outside code).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.request.HttpRequest2;
import com.qq.e.comm.plugin.net.request.HttpResponse;

public interface HttpCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onError(Exception exception);
}
