/*
 * Digests a string with MessageDigest and renders the digest bytes as text. digestHex writes two
 * lowercase hex digits per byte. digestSymbols writes two NIBBLE_SYMBOLS entries per byte, high
 * nibble first, through byteToSymbols. Both digest methods catch failures and return a value
 * instead of throwing, and both hash the string's bytes in the platform default charset.
 */
package app.common.util.helper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class LifecycleService {

    // One entry per possible 4-bit value
    public static final String NIBBLE_SYMBOLS[] = { Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 42),
            Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 68),
            HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 29),
            HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 212),
            Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 160)

    };

    /**
     * Adding 256 maps a signed byte onto 0..255, e.g. -1 becomes 255 and uses entries 15 and 15,
     * while 58 uses entries 3 and 10.
     */
    public static String byteToSymbols(byte b) {
        int temp = b;
        if (temp < 0) {
            temp += 256;
        }
        int n1 = temp / 16;
        int n2 = temp % 16;
        return NIBBLE_SYMBOLS[n1] + NIBBLE_SYMBOLS[n2];

    }

    public static String digestHex(String s) {
        try {
            byte[] encodedAlgorithm = new byte[]{54,75,121,90,10};
            MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(encodedAlgorithm, 165));
            byte[] digest = messageDigest.digest(s.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte digestByte : digest) {
                // Forces two hex characters per byte
                String hexString = Integer.toHexString(0xFFFFFF00 | digestByte);
                // Sign extension only sets bits the mask already sets, so the text is always eight
                // characters, e.g. byte 0x0a gives "ffffff0a" and keeps "0a", and byte -1 keeps
                // "ff".
                stringBuilder.append(hexString.substring(6));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unknown algorithm, yields an empty string.
            return "";
        }
    }

    // On failure after copying the input, the copy is returned unchanged
    public static String digestSymbols(String s) {
        String result = null;
        try {
            // A null s throws here before result is assigned, so null is returned.
            result = new String(s);
            byte[] digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 4)).digest(result.getBytes());
            result = bytesToSymbols(digest);
            return result;

        } catch (Exception e) {
            return result;
        }
    }

    public static String bytesToSymbols(byte[] bytes) {
        // An empty array gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(byteToSymbols(bytes[i]));
        }
        return stringBuffer.toString();
    }

}
