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
    public static final String emptyString = createEmptyString();

    private static String createEmptyString() {
        try {
            return new String(new byte[0], Base64DecryptUtils.decrypt(new byte[]{}, 98));
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 120), e.getMessage());
            return "";
        }
    }

    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                int i = Build.VERSION.SDK_INT;
                if (i >= 18) {
                    if (i < 23) {
                        createKeyPairWithSpec(context);
                    } else {
                        createKeyPairLegacy();
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 66), th);
        }
    }

    @TargetApi(18)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar instance = new GregorianCalendar();
        Calendar instance2 = new GregorianCalendar();
        instance2.add(1, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 197)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 104))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(instance.getTime()).setEndDate(instance2.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 141));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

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

    public static synchronized String encryptWithPublicKey(Context context, String str) throws Exception {
        byte[] bytes;
        String str2 = null;
        synchronized (KeyStoreCipher.class) {
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 206));
            KeyStore instance2 = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 89));
            instance2.load(null);
            ensureKeyExists(context, instance2);
            Certificate certificate = instance2.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            if (certificate != null) {
                instance.init(1, certificate.getPublicKey());
                bytes = instance.doFinal(str.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 203)));
                str2 = Base64.encodeToString(bytes, 0);
            }
        }
        return str2;
    }

    public static synchronized String decryptWithPrivateKey(Context context, String str) throws Exception {
        byte[] bArr;
        synchronized (KeyStoreCipher.class) {
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            KeyStore instance2 = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 72));
            instance2.load(null);
            ensureKeyExists(context, instance2);
            instance.init(2, (PrivateKey) instance2.getKey(HexDecryptUtils.decrypt(new byte[]{}, 253), null));
            bArr = instance.doFinal(Base64.decode(str, 0));
        }
        return new String(bArr, Base64DecryptUtils.decrypt(new byte[]{}, 244));
    }
}
