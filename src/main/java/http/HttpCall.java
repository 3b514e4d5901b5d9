/*
 * Pairs a request with the client whose timeouts it uses. execute() runs the request on the
 * calling thread and returns the status code and body. enqueue() runs execute() on the shared pool
 * and reports to the callback from that pool thread.
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.util.helper.app.CDKeyDialog;

/**
 * 一次 HTTP 调用
 */
public class HttpCall {

    public final AppExecutors client;
    public final HttpRequest request;

    public HttpCall(AppExecutors client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * 在后台线程执行，结果交给回调
     */
    public void enqueue(final HttpCallback callback) {
        AppExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                } catch (RuntimeException e) {
                    // Runtime errors are wrapped in IOException so that every failure reaches
                    // onFailure and none escapes into the pool thread.
                    callback.onFailure(HttpCall.this, new IOException(e));
                    return;
                }
                // Outside the try, so an exception thrown by onResponse is not turned into an
                // onFailure call.
                callback.onResponse(HttpCall.this, response);
            }
        });
    }

    public HttpResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(client.connectTimeout);
            connection.setReadTimeout(client.readTimeout);
            // getResponseCode sends the request, and the body is read before finally disconnects
            // the connection.
            return new HttpResponse(connection.getResponseCode(), CDKeyDialog.read(connection));
        } finally {
            connection.disconnect();
        }
    }
}
