/*
 * Computes MD5 digests of text.
 */
package app.common.util.core.tools;

import java.security.MessageDigest;

public final class CommonUtils {

    /**
     * MD5 of the text as 32 lower-case hex characters
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so %02x prints exactly two
                // digits; for example, byte -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
