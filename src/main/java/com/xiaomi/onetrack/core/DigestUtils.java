/*
 * Computes message digests of strings and byte arrays and renders them as text. String input is
 * first encoded with a charset name resolved at run time, then passed to one of three private
 * digest factories. Each factory gets a new MessageDigest from getDigest, so no digest instance is
 * shared between calls or threads. The hex variants pass the raw digest bytes through toHexString
 * with lowercase digits, while formattedDigest renders the digest as a number through
 * String.format and logs failures instead of throwing.
 */
package com.xiaomi.onetrack.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final String PRESET = Base64DecryptUtils.decrypt(new byte[]{}, 252);
    private static final char[] hexLowerDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexUpperDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Rethrows the checked NoSuchAlgorithmException as an unchecked RuntimeException that carries
     * only the message, so the digest helpers need no try blocks.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * A null text makes getStringBytes return null, and that null is passed on to the digest
     * unchanged.
     */
    public static byte[] digestBytes(String text) {
        return primaryDigestBytes(getStringBytes(text, Base64DecryptUtils.decrypt(new byte[]{}, 114)));
    }

    public static String digestHex(String text) {
        return toHexString(digestBytes(text), true);
    }

    public static String tertiaryDigestHex(String text) {
        return toHexString(tertiaryDigestBytes(text), true);
    }

    public static String secondaryDigestHexOfString(String text) {
        return toHexString(secondaryDigestBytesOfString(text), true);
    }

    public static byte[] secondaryDigestBytesOfString(String text) {
        return secondaryDigestBytes(getStringBytes(text, HexDecryptUtils.decrypt(new byte[]{}, 176)));
    }

    public static byte[] tertiaryDigestBytes(String text) {
        return tertiaryDigest().digest(getStringBytes(text, Base64DecryptUtils.decrypt(new byte[]{}, 67)));
    }

    public static String formattedDigestOfString(String text) {
        // Null or empty text returns "" without hashing; other text is encoded with the platform
        // default charset, not the run-time charset the other string helpers use.
        return TextUtils.isEmpty(text) ? "" : formattedDigest(text.getBytes());
    }

    public static String primaryDigestHex(byte[] data) {
        return toHexString(primaryDigestBytes(data), true);
    }

    private static MessageDigest tertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 247));
    }

    public static String secondaryDigestHex(byte[] data) {
        return toHexString(secondaryDigestBytes(data), true);
    }

    public static String formattedDigest(byte[] data) {
        String digest = "";
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                instance.update(data);
                // BigInteger(1, ...) reads the digest as a non-negative magnitude, so a first byte
                // with its high bit set cannot make the formatted number negative.
                digest = String.format(HexDecryptUtils.decrypt(new byte[]{}, 138), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 68));
                sb.append(e);
                Logger2.log(decrypt, sb.toString());
            }
        }
        return digest.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 232));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    public static byte[] secondaryDigestBytes(byte[] data) {
        return secondaryDigest().digest(data);
    }

    public static byte[] primaryDigestBytes(byte[] data) {
        return primaryDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? hexLowerDigits : hexUpperDigits));
    }

    /**
     * Writes two characters per byte, high nibble first, so the output is twice the input length.
     * Example: 0xA7 gives (0xA7 & 240) >>> 4 = 10, which is 'a', then 0xA7 & 15 = 7, giving "a7".
     * Masking before the shift keeps the sign bits of negative bytes out of the index.
     */
    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        char[] hex = new char[(length << 1)];
        int out = 0;
        for (int i = 0; i < length; i++) {
            int lowOut = out + 1;
            hex[out] = digits[(data[i] & 240) >>> 4];
            out = lowOut + 1;
            hex[lowOut] = digits[data[i] & 15];
        }
        return hex;
    }

    /**
     * Returns null both for null text and for a charset the runtime does not support, so callers
     * get null bytes instead of an exception.
     */
    private static byte[] getStringBytes(String text, String charsetName) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
