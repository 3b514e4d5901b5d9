/*
 * Turns files and strings into digest text: the bytes go through a MessageDigest, and bytesToHex
 * renders the result by mapping each byte through toHex to two entries of HEX_DIGITS. Errors
 * inside the digest work are swallowed, and fileDigest falls back to an empty string.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {
  /**
   * Sixteen entries; toHex uses the length as the base, so each byte maps to exactly two entries.
   */
  public static final String[] HEX_DIGITS =
      new String[] {HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 202),
          HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 157),
          HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 211),
          Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 65),
          Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 39),
          Base64DecryptUtils.decrypt(new byte[]{}, 138)};

  public static String toHex(byte b) {
    int n = b;
    // Bytes are signed, so b = -1 becomes 255, giving d1 = 15 and d2 = 15, which keeps both
    // indexes in range.
    if (n < 0) {
      n += 256;
    }
    int d1 = n / HEX_DIGITS.length;
    int d2 = n % HEX_DIGITS.length;
    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
  }

  public static String fileDigest(File f) {
    if (f != null && f.exists()) {
      FileInputStream is = null;
      try {
        MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 150));

        is = new FileInputStream(f);
        // Reads 16 KiB at a time; read returns -1 at end of stream, which ends the loop.
        byte[] b = new byte[16384];
        int len;
        while ((len = is.read(b)) > 0) {
          md.update(b, 0, len);
        }
        return bytesToHex(md.digest());
      } catch (Exception ignored) {

      } finally {
        try {
          if (is != null) {
            is.close();
          }
        } catch (Exception ignored) {
        }
      }
    }
    // Reached for a null or missing file, or for any exception while hashing or reading.
    return "";
  }

  public static String stringDigest(String key) {
    String cacheKey = null;
    try {
      // A null key throws here, is caught, and null is returned.
      cacheKey = new String(key);
      MessageDigest mDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 27));
      mDigest.update(cacheKey.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 7)));
      cacheKey = bytesToHex(mDigest.digest());
    } catch (Exception ignored) {
    }
    return cacheKey;
  }

  public static String bytesToHex(byte[] bytes) {
    StringBuffer hash = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      hash.append(toHex(bytes[i]));
    }
    return hash.toString();
  }
}
