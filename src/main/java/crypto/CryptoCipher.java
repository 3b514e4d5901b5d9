/*
 * Binds one AES key to one text body. encrypt() makes a fresh AES/ECB/PKCS5Padding cipher on each
 * call and encrypts the body's UTF-8 bytes, while decrypt() applies the same key to whatever data
 * it is given. toString() returns the encrypted body as unwrapped Base64.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request body and the AES key it travels under: encrypt() gives the bytes to send, decrypt() reads
 * the answer.
 */
public final class CryptoCipher {

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final byte[] key;
    public final String body;

    public CryptoCipher(byte[] key, String body) {
        this.key = key;
        this.body = body;
    }

    public static CryptoCipher create(byte[] key, String body) {
        // create turns a null body into an empty one; the constructor does not, and encrypt would
        // then fail on body.getBytes.
        return new CryptoCipher(key, body == null ? "" : body);
    }

    public byte[] encrypt() throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException, which
        // reaches the caller as a GeneralSecurityException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // PKCS5 padding rounds up to the next 16-byte block, so a 5-byte body gives 16 bytes and a
        // 16-byte body gives 32.
        return cipher.doFinal(body.getBytes(UTF8));
    }

    public String decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), UTF8);
    }

    @Override
    public String toString() {
        try {
            // NO_WRAP keeps the Base64 text on one line, without line breaks.
            return Base64.encodeToString(encrypt(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
