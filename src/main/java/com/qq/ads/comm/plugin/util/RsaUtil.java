/*
 * Encrypts a string with an RSA public key stored as a decrypted Base64 X.509 string.
 * rsaEncryptChunked splits the input into chunks of at most 245 bytes, encrypts each chunk with
 * its own doFinal call and concatenates the ciphertexts. encryptWithRsaBase64 then Base64-encodes
 * the whole result without line breaks.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    /**
     *  利用 RSA 公钥分段加密，结果以 Base64 返回
     */
    public static String encryptWithRsaBase64(String input) {

        // getBytes with no charset argument uses the platform default charset.
        byte[] inputBytes = input.getBytes();
        String publickey = HexDecryptUtils.decrypt(new byte[]{}, 151);

        byte[] encStrBytes = new byte[0];
        try {
            // If key parsing or encryption throws, the exception is logged and encStrBytes stays
            // empty, so the method returns "".
            encStrBytes = rsaEncryptChunked(inputBytes, publickey);
        } catch (Exception e) {
            Logger2.log(
                Base64DecryptUtils.decrypt(new byte[]{}, 127) + e.getMessage(), new Object[0]);
        }
        String b64str = Base64.encodeToString(encStrBytes, Base64.NO_WRAP);
        return b64str;
    }

    public static byte[] rsaEncryptChunked(byte[] data, String publickey) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {


        byte[] publicKeyBytes = Base64.decode(publickey, Base64.DEFAULT);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey pubKey = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 201)).generatePublic(publicKeySpec);
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 219));
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // 每段最多 245 字节
        int keyLength = 245;
        // Example: 600 input bytes give chunks of 245, 245 and 110 bytes at offsets 0, 245 and
        // 490. Empty input skips the loop and returns an empty array.
        int inputLen = data.length;
        int offLen = 0;
        int i = 0;
        int bufl = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bufArr = null;
        while (inputLen - offLen > 0) {
            if (inputLen - offLen > keyLength) {
                bufl = keyLength;
            } else {
                bufl = inputLen - offLen;
            }

            // doFinal resets the cipher to its initialised state, so the same instance encrypts
            // the next chunk.
            bufArr = cipher.doFinal(data, offLen, bufl);
            out.write(bufArr, 0, bufArr.length);
            i++;
            // The offset is recomputed from the chunk count rather than by adding bufl; the two
            // agree because every chunk except the last is exactly 245 bytes.
            offLen = i * keyLength;
        }
        byte[] allBytes = out.toByteArray();
        out.close();
        return allBytes;
    }

}
