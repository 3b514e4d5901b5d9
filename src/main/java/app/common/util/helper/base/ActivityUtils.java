/*
 * Converts between Base64 text and bytes with NO_WRAP. Malformed input makes the decoder return
 * null instead of throwing.
 */
package app.common.util.helper.base;

import android.util.Base64;

/**
 * Base64 文本编解码
 */
public final class ActivityUtils {

    /**
     * 解码 Base64 文本，无法解码时返回 null
     */
    public static byte[] context(String value) {
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Encoded output has no line breaks, which matches the NO_WRAP flag the decoder uses.
     */
    public static String body(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
