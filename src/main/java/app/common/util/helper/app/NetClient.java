/*
 * Builds a request URL from a base URL and query parameters, runs it through an AppExecutors
 * client, and passes the result to a ResultCallback through deliver. Success and failure both
 * become this package's HttpResponse. A failure is logged under the caller's tag and reported as
 * code 500 with an empty body. deliver does nothing when the callback is null, and otherwise posts
 * the callback to MainThreadRunner instead of running it on the network thread.
 */
package app.common.util.helper.app;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import app.common.util.helper.app.helper.ResultCallback;
import app.common.util.helper.support.MainThreadRunner;
import http.AppExecutors;
import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest;

/**
 * 网络请求：GET 请求在后台执行，结果在主线程回调；失败时回调空内容
 */
public class NetClient {

    /**
     * Created by the first getInstance call and then reused.
     */
    public static NetClient instance;
    public AppExecutors client = new AppExecutors();

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public void request(String url, Map<String, String> params, final ResultCallback callback, final String tag) {
        StringBuilder full = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each parameter is joined with '?' if the builder has no '?' yet, else with '&'.
                // Values are percent-encoded and keys are appended as given. Example: url "a?x=1"
                // with {k: "b c"} gives "a?x=1&k=b%20c".
                full.append(full.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
        }
        HttpRequest request = new HttpRequest.RequestBuilder2().init().url(full.toString()).build();
        client.execute(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                Log.w(tag, String.valueOf(e));
                // Reporting failure as code 500 with an empty body gives the callback a single
                // result type for both outcomes.
                deliver(callback, new HttpResponse(500, ""));
            }

            @Override
            public void onResponse(HttpCall call, http.HttpResponse response) {
                // The body bytes are decoded with the platform default charset.
                deliver(callback, new HttpResponse(response.code, new String(response.body().bytes())));
            }
        });
    }

    /**
     * Static, so a prepared response can be handed to a callback without a request. The null check
     * lets request run with no callback.
     */
    public static void deliver(final ResultCallback callback, final HttpResponse response) {
        if (callback == null) {
            return;
        }
        MainThreadRunner.adView(new Runnable() {
            @Override
            public void run() {
                callback.onResult(response);
            }
        });
    }
}
