// Stand-in for the ad SDK's HTTP request (com.miui.zeus.mimo.sdk.server.http.HttpRequest): not available.
// URL, method, headers and form parameters; the project's HTTP client sends it. Obfuscated names as
// called: a() URL, b() headers, c() method name, d() method, e() URL path, f() parameters.
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.KeyValuePair;

public class HttpRequest {

    public enum Method { GET, POST }

    private final String url;
    private final Method method;
    private final List<KeyValuePair> headers = new ArrayList<>();
    private final List<KeyValuePair> params = new ArrayList<>();

    public HttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /** A GET request of the URL. */
    public static HttpRequest a(String url) {
        return new HttpRequest(url, Method.GET);
    }

    public String a() {
        return url;
    }

    public List<KeyValuePair> b() {
        return headers;
    }

    public void b(String name, String value) {
        headers.add(new KeyValuePair(name, value));
    }

    public String c() {
        return method.name();
    }

    public void c(String name, String value) {
        params.add(new KeyValuePair(name, value));
    }

    public Method d() {
        return method;
    }

    public String e() {
        return url == null ? null : Uri.parse(url).getPath();
    }

    public List<KeyValuePair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
