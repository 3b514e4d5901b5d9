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

    public static String decryptHex(String str, String str2) {
        return new String(decryptWithKeyString(hexToBytes(str), str2));
    }

    public static String decryptFromBase64(String str, String str2) {
        return new String(decryptWithKeyString(Base64.decode(str, 10), str2));
    }

    public static String encryptToHex(String str, String str2) {
        return IOUtils.bytesToHex(encryptString(str, str2));
    }

    public static String encryptToBase64(String str, String str2) {
        return Base64.encodeToString(encryptString(str, str2), 10);
    }

    private static byte[] encryptString(String str, String str2) {
        return encrypt(str.getBytes(), str2.getBytes());
    }

    private static byte[] decryptWithKeyString(byte[] bArr, String str) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(stringToBytes(str), Base64DecryptUtils.decrypt(new byte[]{}, 245));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 106));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 139)), HexDecryptUtils.decrypt(new byte[]{}, 172), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String str) {
        if (str == null) {
            return null;
        }
        return str.getBytes();
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length() / 2; i++) {
            int i2 = i * 2;
            int i3 = i2 + 1;
            bArr[i] = (byte) ((Integer.parseInt(str.substring(i2, i3), 16) * 16) + Integer.parseInt(str.substring(i3, i2 + 2), 16));
        }
        return bArr;
    }

    public static byte[] generateKey() {
        return mKeyGenerator.generateKey().getEncoded();
    }

    public static byte[] encrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, Base64DecryptUtils.decrypt(new byte[]{}, 139));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 89));
            instance.init(1, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 1)), Base64DecryptUtils.decrypt(new byte[]{}, 181), e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, Base64DecryptUtils.decrypt(new byte[]{}, 52));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 50), e);
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 127));
            sb.append(bArr.length);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
            sb.append(bArr2.length);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 209), sb.toString());
            return null;
        }
    }

    public static String hashSortedChars(String str) {
        String result = "";
        String decrypt;
        try {
            char[] charArray = (str + KeyStoreCipher.emptyString).toCharArray();
            int length = charArray.length;
            // Reorder the characters so the digest does not depend on their original order
            for (int i = 0; i < length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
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
            KeyGenerator instance = KeyGenerator.getInstance(ALGORITHM);
            mKeyGenerator = instance;
            instance.init(128);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 217)), Base64DecryptUtils.decrypt(new byte[]{}, 234), e);
        }
        FIRST_PRESET = Base64DecryptUtils.decrypt(new byte[]{}, 137);
    }
}
