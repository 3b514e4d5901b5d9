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

    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestBytes(String str) {
        return primaryDigestBytes(getStringBytes(str, Base64DecryptUtils.decrypt(new byte[]{}, 114)));
    }

    public static String digestHex(String str) {
        return toHexString(digestBytes(str), true);
    }

    public static String tertiaryDigestHex(String str) {
        return toHexString(tertiaryDigestBytes(str), true);
    }

    public static String secondaryDigestHexOfString(String str) {
        return toHexString(secondaryDigestBytesOfString(str), true);
    }

    public static byte[] secondaryDigestBytesOfString(String str) {
        return secondaryDigestBytes(getStringBytes(str, HexDecryptUtils.decrypt(new byte[]{}, 176)));
    }

    public static byte[] tertiaryDigestBytes(String str) {
        return tertiaryDigest().digest(getStringBytes(str, Base64DecryptUtils.decrypt(new byte[]{}, 67)));
    }

    public static String formattedDigestOfString(String str) {
        return TextUtils.isEmpty(str) ? "" : formattedDigest(str.getBytes());
    }

    public static String primaryDigestHex(byte[] bArr) {
        return toHexString(primaryDigestBytes(bArr), true);
    }

    private static MessageDigest tertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 247));
    }

    public static String secondaryDigestHex(byte[] bArr) {
        return toHexString(secondaryDigestBytes(bArr), true);
    }

    public static String formattedDigest(byte[] bArr) {
        String str = "";
        if (bArr != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                instance.update(bArr);
                str = String.format(HexDecryptUtils.decrypt(new byte[]{}, 138), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 68));
                sb.append(e);
                Logger2.log(decrypt, sb.toString());
            }
        }
        return str.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 232));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    public static byte[] secondaryDigestBytes(byte[] bArr) {
        return secondaryDigest().digest(bArr);
    }

    public static byte[] primaryDigestBytes(byte[] bArr) {
        return primaryDigest().digest(bArr);
    }

    public static String toHexString(byte[] bArr, boolean z) {
        return new String(encodeHex(bArr, z ? hexLowerDigits : hexUpperDigits));
    }

    private static char[] encodeHex(byte[] bArr, char[] cArr) {
        int length = bArr.length;
        char[] cArr3 = new char[(length << 1)];
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            int i4 = i2 + 1;
            cArr3[i2] = cArr[(bArr[i3] & 240) >>> 4];
            i2 = i4 + 1;
            cArr3[i4] = cArr[bArr[i3] & 15];
        }
        return cArr3;
    }

    private static byte[] getStringBytes(String str, String str2) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(str2);
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
