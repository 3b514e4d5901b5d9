// Stand-in for the ad SDK's HTTP client (outside code): sends each request with HttpURLConnection on
// a background thread and hands the status code, or the error, to the callback. An address that is
// not a URL fails there and ends in onError.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.request.HttpRequest2;
import com.qq.e.comm.plugin.net.request.HttpResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public void submit(final HttpRequest2 request, NetworkTask.RequestPriority priority, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod().name());
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                    HttpResponse response = new HttpResponse(connection.getResponseCode());
                    if (callback != null) {
                        callback.onResponse(request, response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
