/*
 * Builds a hex string from a digest of each signing certificate of the app's own package, joined
 * by a separator, and keeps it in a static cache for later calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名相关的工具类
 */
public class SignatureUtil {
    public static volatile String signatureCache;

    /**
     * 获取签名的摘要值，并转成hex string
     *
     * @param c Context
     * @return hex string格式签名摘要值
     */
    public static String getSignature(Context c) {
        // Only a non-empty value counts as cached, so an empty result, from no signatures or
        // failed digests, is rebuilt on every call.
        if (!TextUtils.isEmpty(signatureCache)) {
            return signatureCache;
        }
        String result = null;
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = signs.length; i < length; i++) {
                Signature sign = signs[i];
                try {
                    MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 125));

                    md.update(sign.toByteArray());
                    byte[] digest = md.digest();
                    String toHexStr = toHex(digest);
                    sb.append(toHexStr);
                    // The separator goes between entries only, never after the last one.
                    if (i != length - 1) {
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 111)
                            + e.getMessage());
                }
            }

            signatureCache = sb.toString();
            return signatureCache;
        } catch (Exception e) {
            // Any failure, such as a missing package, is logged and yields null, and nothing is
            // cached.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23)
                    + e.getMessage());
        }
        return result;
    }

    public final static char[] HEX_DIGITS = new char[]
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Gives two uppercase hex digits per byte, high nibble first. For byte -1 the int is
     * 0xFFFFFFFF. Shifting right by 4 (>>> binds tighter than &) and masking with 15 gives 15, and
     * the low mask also gives 15, so the output is FF. The mask after the shift is needed because
     * negative bytes sign-extend.
     */
    public static String toHex(byte[] in) {
        char[] out = new char[in.length * 2];
        for (int i = 0; i < in.length; ++i) {
            int unsigned = in[i];
            unsigned = unsigned >>> 4 & 15;
            out[2 * i] = HEX_DIGITS[unsigned];
            out[2 * i + 1] = HEX_DIGITS[in[i] & 15];
        }

        return new String(out);
    }
}
