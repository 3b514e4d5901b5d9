/*
 * Encrypts and decrypts bytes with a symmetric algorithm under keys the caller supplies, and wraps
 * results as hex or as URL-safe, single-line Base64. The string helpers turn text and key into
 * bytes with the platform default charset before calling encrypt or decryptWithKeyString. Cipher
 * failures are logged and returned as null rather than thrown. A static block prepares a shared
 * KeyGenerator set to 128 bits for generateKey, and hashSortedChars derives a digest through
 * DigestUtils.
 */
package com.xiaomi.onetrack.core;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher {
    private static final String ALGORITHM = Base64DecryptUtils.decrypt(new byte[]{}, 52);
    private static KeyGenerator mKeyGenerator;
    private static final String FIRST_PRESET;
    private static final String SECOND_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 232);
    private static final String THIRD_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 75);

    /**
     * hexToBytes runs outside the try in decryptWithKeyString, so a non-hex character throws
     * NumberFormatException to the caller, while a failed decryption yields null.
     */
    public static String decryptHex(String hex, String key) {
        byte[] bytes = decryptWithKeyString(hexToBytes(hex), key);
        return bytes == null ? null : new String(bytes);
    }

    /**
     * Expects the URL_SAFE | NO_WRAP encoding that encryptToBase64 produces.
     */
    public static String decryptFromBase64(String base64, String key) {
        return new String(decryptWithKeyString(Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP), key));
    }

    public static String encryptToHex(String text, String key) {
        return IOUtils.bytesToHex(encryptString(text, key));
    }

    public static String encryptToBase64(String text, String key) {
        byte[] bytes = encryptString(text, key);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Both text and key use the platform default charset, and the key bytes become the key
     * material directly. Their length must therefore be one the algorithm accepts, or encrypt logs
     * the failure and returns null.
     */
    private static byte[] encryptString(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * A null key makes stringToBytes return null; SecretKeySpec then throws, and that is caught
     * and returned as null like any other failure.
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(stringToBytes(key), Base64DecryptUtils.decrypt(new byte[]{}, 245));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 106));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 139)), HexDecryptUtils.decrypt(new byte[]{}, 172), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String text) {
        if (text == null) {
            return null;
        }
        return text.getBytes();
    }

    /**
     * Reads two hex digits per byte, the high digit times 16 plus the low digit, and ignores an
     * odd trailing digit. Example: "a7" gives 10 * 16 + 7 = 167, which the byte cast stores as
     * -89. Null or empty input returns null.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int highIndex = i * 2;
            int lowIndex = highIndex + 1;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(highIndex, lowIndex), 16) * 16) + Integer.parseInt(hex.substring(lowIndex, highIndex + 2), 16));
        }
        return bytes;
    }

    /**
     * Each call draws a fresh random key from the generator set up in the static block, so its
     * size follows the 128 bits set there. The generator is null if that setup failed.
     */
    public static byte[] generateKey() {
        return mKeyGenerator.generateKey().getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 139));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 89));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 1)), Base64DecryptUtils.decrypt(new byte[]{}, 181), e);
            return null;
        }
    }

    /**
     * On failure it also logs the lengths of data and key before returning null.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 52));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 50), e);
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 127));
            sb.append(data.length);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
            sb.append(key.length);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 209), sb.toString());
            return null;
        }
    }

    /**
     * Appending emptyString adds no characters. A null text still becomes the four characters
     * "null" through string concatenation, which sort to "llnu" before hashing. Any exception is
     * logged and the result stays "".
     */
    public static String hashSortedChars(String text) {
        String result = "";
        String decrypt;
        try {
            char[] charArray = (text + KeyStoreCipher.emptyString).toCharArray();
            int length = charArray.length;
            // Reorder the characters so the digest does not depend on their original order
            for (int i = 0; i < length; i++) {
                // For each i, the inner loop swaps whenever charArray[i] is smaller than
                // charArray[j]. Because j stops before the last index, positions 0 to length-2 end
                // up ascending first, and the final pass inserts the last character. Example:
                // "cab" becomes "abc".
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                }
            }
            result = DigestUtils.formattedDigestOfString(new String(charArray));
        } catch (Exception e) {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 44);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(HexDecryptUtils.decrypt(new byte[]{}, 115));
            Logger2.log(decrypt, sb3.toString());
        }
        return result;
    }

    static {
        try {
            // If the algorithm is unavailable, the failure is logged and mKeyGenerator stays null.
            // init(128) fixes the size of every key generateKey later returns.
            KeyGenerator instance = KeyGenerator.getInstance(ALGORITHM);
            mKeyGenerator = instance;
            instance.init(128);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 217)), Base64DecryptUtils.decrypt(new byte[]{}, 234), e);
        }
        FIRST_PRESET = Base64DecryptUtils.decrypt(new byte[]{}, 137);
    }
}
