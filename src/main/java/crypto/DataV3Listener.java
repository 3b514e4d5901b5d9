package crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads a key text into the 128-bit key that CryptoCipher uses.
 */
public final class DataV3Listener {

    public static byte[] parse(String keyText) {
        try {
            return MessageDigest.getInstance("MD5").digest(keyText.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
