/*
 * Performs RSA public-key encryption of byte arrays, either with a built-in key string decoded
 * through CodecUtils or with X.509-encoded key bytes supplied by the caller. Each public method
 * parses the key, sets up a Cipher in encrypt mode and encrypts in a single doFinal call, logging
 * and returning null on any failure. ConfigManager uses the built-in key path to wrap the
 * symmetric key it sends to the server.
 */
package com.xiaomi.onetrack.core;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *     RSA 公钥加密器，使用内置公钥或传入的公钥进行 RSA 加密操作。
 */
public class RsaEncryptor {

    private static final String KEY_ALGORITHM = null;
    private static final String CIPHER_ALGORITHM = null;
    private static final String PROVIDER = null;
    private static final String ENCODING = null;

    public static final String PUBLIC_KEY = null;

    /**
     *     使用内置公钥进行 RSA 加密
     * @param data 待加密数据
     * @return 加密后的数据，失败返回 null
     */
    public static byte[] encryptWithEmbeddedKey(byte[] data) throws Exception {
        try {
            // The key is parsed again on every call; nothing is cached.
            RSAPublicKey key = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 159));
            // Asks for a named provider explicitly, unlike encryptWithKey, which takes the default
            // provider.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 135));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal means the input must fit in one RSA block for the key size and
            // padding; larger input throws and the method returns null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Although declared to throw, every exception is caught here, so callers only ever see
            // null on failure.
            Logger2.error(Logger2.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 208)), Base64DecryptUtils.decrypt(new byte[]{}, 247), e);
        }
        return null;
    }

    /**
     *     解析 X.509 格式的 RSA 公钥
     * @param keyBytes 公钥字节数组
     * @return RSA 公钥对象
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        // keyBytes must be DER-encoded SubjectPublicKeyInfo; anything else makes generatePublic
        // throw, which encryptWithKey catches.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }

    /**
     *     使用公钥进行 RSA 加密
     * @param keyBytes 公钥字节数组
     * @param data 待加密数据
     * @return 加密后的数据，失败返回 null
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey key = parsePublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 87));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 12), e);
        }
        return null;
    }

    /**
     *     加载 RSA 公钥，根据 Android 版本选择合适的提供者
     * @param key 编码后的公钥字符串
     * @return RSA 公钥对象
     */
    private static RSAPublicKey loadPublicKey(String key) throws Exception {
        // On API 28 and above no provider is named; below it the factory is requested from a
        // specific provider.
        KeyFactory keyFactory = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 176)) : KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 205));
        // The key string is decoded with CodecUtils into DER bytes before being wrapped as an
        // X.509 spec.
        KeySpec keySpec = new X509EncodedKeySpec(CodecUtils.decode(key));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
