/*
 * An immutable pair of URL and method, built by RequestBuilder2, whose build() uses GET when no
 * method was set, so calling init() is optional.
 */
package http;

public class HttpRequest {

    public final String url;
    public final String method;

    public HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static class RequestBuilder2 {

        public String url;
        public String method;

        /**
         * 默认 GET 请求
         */
        public RequestBuilder2 init() {
            method = "GET";
            return this;
        }

        public RequestBuilder2 url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            // url is passed on as it is, even when null, and a bad URL only fails when HttpCall
            // opens it.
            return new HttpRequest(url, method == null ? "GET" : method);
        }
    }
}
