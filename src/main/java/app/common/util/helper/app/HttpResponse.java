/*
 * Holds an HTTP status code and the response body text as a plain value pair.
 */
package app.common.util.helper.app;

public class HttpResponse {

    public int code;
    public String body = "";

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
