package app.ads.core.common.base.util.codec;

/**
 * Body of an ad-server reply; the client has already undone the transfer encoding (gzip).
 */
public class BodyDecoder {

    public static byte[] decode(byte[] body) {
        return body;
    }
}
