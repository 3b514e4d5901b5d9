/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in a KeyStore, and creates the
 * pair on first use. Both public methods load the key store and call ensureKeyExists. Encryption
 * then takes the public key from a stored certificate, decryption takes the private key, and
 * ciphertext travels as Base64 text with default flags. How the key is created depends on the API
 * level: levels 18 to 22 use KeyPairGeneratorSpec, level 23 and above go through reflection, and
 * below 18 nothing is created. Both public methods hold the class lock, so key creation and cipher
 * use run one call at a time.
 */
package com.xiaomi.onetrack.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    private static final String FIRST_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 135);
    private static final String SECOND_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 70);
    private static final String THIRD_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 44);
    private static final String FOURTH_PRESET = HexDecryptUtils.decrypt(new byte[]{}, 99);
    /**
     * The string is built from zero bytes, so it is empty whether or not the charset lookup
     * succeeds, and the catch path also returns "".
     */
    public static final String emptyString = createEmptyString();

    private static String createEmptyString() {
        try {
            return new String(new byte[0], Base64DecryptUtils.decrypt(new byte[]{}, 98));
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 120), e.getMessage());
            return "";
        }
    }

    /**
     * Generates a pair only when the alias is absent, so later calls reuse the stored key. Any
     * Throwable, including reflection errors, is logged and swallowed here, and the caller then
     * simply finds no entry.
     */
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 no key is generated, so encryptWithPublicKey finds no certificate
                // and returns null.
                if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (sdkInt < Build.VERSION_CODES.M) {
                        createKeyPairWithSpec(context);
                    } else {
                        createKeyPairLegacy();
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 66), t);
        }
    }

    /**
     * Builds a self-signed certificate spec with serial number 1337, valid from now until one year
     * later. The generated pair is not kept in a variable; later calls reach it only through the
     * key store, by alias.
     */
    @TargetApi(18)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 197)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 104))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 141));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    /**
     * Builds the generator parameters purely through reflection. It loads a class by name and
     * constructs it with a name and an int formed by OR-ing two static int fields of a second
     * class. It then sets two String-array options from that class's static fields and calls a
     * no-argument method. The result initializes a KeyPairGenerator obtained from a static factory
     * on a third class. A missing class, field or method surfaces as an exception, which
     * ensureKeyExists catches.
     */
    private static void createKeyPairLegacy() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 173));
        if (cls != null) {
            Constructor<?> constructor = cls.getConstructor(String.class, Integer.TYPE);
            Class<?> cls2 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            Object newInstance = constructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 7), Integer.valueOf(cls2.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 87)).getInt(null) | cls2.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 105)).getInt(null)));
            cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 147), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 128)).get(null), (String) cls2.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 190)).get(null)}});
            cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 242), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 61)).get(null)}});
            Object invoke = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 250), new Class[0]).invoke(newInstance, new Object[0]);
            Class<?> cls3 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            if (cls3 != null) {
                KeyPairGenerator generator = (KeyPairGenerator) cls3.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 161), String.class, String.class).invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 129));
                cls3.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 101), AlgorithmParameterSpec.class).invoke(generator, invoke);
                generator.generateKeyPair();
            }
        }
    }

    /**
     * Returns null when no certificate exists under the alias. Otherwise the text is encoded with
     * a run-time charset, encrypted with the certificate's public key and returned as Base64 with
     * default flags, which may contain line breaks. Cipher and key store exceptions propagate to
     * the caller.
     */
    public static synchronized String encryptWithPublicKey(Context context, String text) throws Exception {
        byte[] bytes;
        String encrypted = null;
        synchronized (KeyStoreCipher.class) {
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 206));
            KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 89));
            // The key store must be loaded before containsAlias, getCertificate or getKey can be
            // used; passing null loads it without an input stream.
            keyStore.load(null);
            ensureKeyExists(context, keyStore);
            Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            if (certificate != null) {
                cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
                bytes = cipher.doFinal(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 203)));
                encrypted = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        }
        return encrypted;
    }

    /**
     * Reverses encryptWithPublicKey: it decodes the Base64 text, decrypts with the private key
     * fetched with a null password, and decodes the bytes with a run-time charset. Unlike
     * encryption there is no null check on the key, and all exceptions propagate to the caller.
     */
    public static synchronized String decryptWithPrivateKey(Context context, String encrypted) throws Exception {
        byte[] decrypted;
        synchronized (KeyStoreCipher.class) {
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 72));
            keyStore.load(null);
            ensureKeyExists(context, keyStore);
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 253), null));
            decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        }
        return new String(decrypted, Base64DecryptUtils.decrypt(new byte[]{}, 244));
    }
}
