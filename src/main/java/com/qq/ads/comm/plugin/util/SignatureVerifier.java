/*
 * Checks that a Base64 signature, once decrypted with a built-in public key, equals an expected
 * string. One shared instance parses the key when it is built; if that throws, keyLoaded stays
 * false and every check returns false. verifyEncodedSignature first takes a digest of its input
 * and checks the signature against that digest.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
    public final boolean keyLoaded;
    public static final byte[] EMPTY_BYTES = new byte[]{};

    public PublicKey publicKey;

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once, so one instance exists.
     */
    public static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    public static SignatureVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SignatureVerifier() {
        boolean keyLoaded1;
        try {
            this.publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[0], 134));
            keyLoaded1 = true;
        } catch (Throwable t) {
            keyLoaded1 = false;
        }
        this.keyLoaded = keyLoaded1;
    }

    private String decryptSignature(String sign) {
        if (this.publicKey == null) {
            return null;
        }

        byte[] decode = Base64.decode(sign, 0);
        try {
            Cipher cipher1 = Cipher.getInstance(new String(EMPTY_BYTES, Base64DecryptUtils.decrypt(new byte[0], 138)));
            // Mode 2 is Cipher.DECRYPT_MODE, applied with the public key.
            cipher1.init(2, this.publicKey);
            byte[] bytes = cipher1.doFinal(decode);
            // Trimmed so surrounding whitespace in the decrypted text does not break the equality
            // check.
            return new String(bytes, HexDecryptUtils.decrypt(new byte[0], 174)).trim();
        } catch (Throwable e) {
            GDTLogger.d(Base64DecryptUtils.decrypt(new byte[0], 81));
            return null;
        }
    }

    /**
     * Parses Base64 X.509 public-key bytes; three specific exceptions are rethrown as plain
     * Exception with a message, and the constructor catches whatever is thrown.
     */
    private PublicKey parsePublicKey(String key) throws Exception {
        try {
            byte[] buffer = Base64.decode(key, 0);
            KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[0], 96));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[0], 39));
        } catch (InvalidKeySpecException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[0], 47));
        } catch (NullPointerException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[0], 31));
        }
    }

    public boolean verifySignature(String sign, String toVerity) {
        boolean verifyResult;
        // Null or empty expected text fails before any decryption is tried.
        if (TextUtils.isEmpty(toVerity)) {
            verifyResult = false;
        } else if (!this.keyLoaded) {
            verifyResult = false;
        } else {
            String str = decryptSignature(sign);
            // A null result from decryptSignature makes equals return false.
            verifyResult = toVerity.equals(str);
            GDTLogger.d(HexDecryptUtils.decrypt(new byte[0], 134) + verifyResult
                    + Base64DecryptUtils.decrypt(new byte[0], 111) + toVerity
                    + Base64DecryptUtils.decrypt(new byte[0], 34) + str);
        }
        return verifyResult;
    }

    public boolean verifyEncodedSignature(String sign, String signWithDecode) {
        String digest = DigestUtils.stringDigest(signWithDecode);
        return verifySignature(sign, digest);
    }
}
