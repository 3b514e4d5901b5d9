/*
 * Holds a status code and the raw body bytes; isSuccessful accepts 200 through 299, e.g. 204
 * passes and 304 does not, and Body.string decodes the bytes as UTF-8.
 */
package http;

public class HttpResponse {

    public final int code;
    public final Body body;

    public HttpResponse(int code, byte[] bytes) {
        this.code = code;
        this.body = new Body(bytes);
    }

    public Body body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public static class Body {

        public final byte[] bytes;

        public Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] bytes() {
            return bytes;
        }

        public String string() {
            return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
