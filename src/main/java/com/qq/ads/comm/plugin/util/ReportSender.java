/*
 * Sends GET requests, mostly used to report to URLs, through the shared HttpClientManager. The
 * shorter overloads fill in defaults and end in the four-argument form: high priority, no extra
 * headers and no callback. When no callback is given, a built-in one logs the status code or the
 * exception message, so callers that don't need the outcome can pass null.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.HttpClientManager;
import com.qq.e.comm.plugin.net.NetworkTask;
import com.qq.e.comm.plugin.net.request.HttpGetRequest;
import com.qq.e.comm.plugin.net.request.HttpRequest2;
import com.qq.e.comm.plugin.net.request.HttpResponse;

import java.util.Map;

public class ReportSender {
    public static void sendGetRequest(String url) {
        // Defaults to high priority with no callback.
        sendGetRequest(url, true, null);
    }

    public static void sendGetRequest(String url, boolean highPriority) {
        sendGetRequest(url, highPriority, null);
    }

    public static void sendGetRequest(final String url, boolean highPriority, HttpCallback httpCallback) {
        sendGetRequest(url, highPriority, null, httpCallback);
    }

    public static void sendGetRequest(final String url, boolean highPriority, Map<String, String> headers, HttpCallback httpCallback) {
        // A null or empty URL is logged and dropped: nothing is submitted and no callback runs.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 41), new Object[0]);
            return;
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 220) + url, new Object[0]);
        // GET carries no body, so the third argument is null.
        HttpGetRequest httpGetRequest = new HttpGetRequest(url, HttpRequest2.Method.GET, null);
        if (headers != null) {
            // Each header entry is added to the request before it is logged, so the logged request
            // shows the headers.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpGetRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        String requestLog = Logger2.formatRequest(httpGetRequest);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 0), requestLog);
        HttpClientManager instance = HttpClientManager.getInstance();
        // The boolean selects one of two priorities: true is High, false is Low.
        NetworkTask.RequestPriority requestPriority = highPriority ? NetworkTask.RequestPriority.High : NetworkTask.RequestPriority.Low;
        // A caller's callback replaces this logging one; the two are never combined.
        if (httpCallback == null) {
            // Default callback only logs the outcome
            httpCallback = new HttpCallback() {
                @Override
                public void onResponse(HttpRequest2 request, HttpResponse httpResponse) {
                    // url is captured by the anonymous class, which is why the parameter is
                    // declared final.
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 182) + url + Base64DecryptUtils.decrypt(new byte[]{}, 52) + httpResponse.getStatusCode();
                    Logger2.debug(message, new Object[0]);
                }

                @Override
                public void onError(Exception exception) {
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 240) + url + HexDecryptUtils.decrypt(new byte[]{}, 52) + exception.getMessage();
                    Logger2.debug(message);
                }
            };
        }
        // The request, its priority and the chosen callback go to the single HttpClientManager
        // instance, and any outcome reaches the callback from there.
        instance.submit(httpGetRequest, requestPriority, httpCallback);
    }
}
