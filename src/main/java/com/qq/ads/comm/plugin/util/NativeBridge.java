/*
 * Computes three strings once, when the class is first used, and passes several string and
 * byte-array operations to gdtadv.getobjresult. Each call gives it a numeric selector, the
 * constant 1 and the caller's argument, then casts the returned Object to String or byte[].
 * resolvedConfigValue holds the SDK config entry, or a decrypted default when that entry is null
 * or empty.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class NativeBridge {

    public static final String formattedValue;
    public static final String configValue;
    public static final String resolvedConfigValue;

    static {
        Object[] args = new Object[] {};
        // Because the argument array is empty, no values are substituted into the decrypted format
        // string.
        formattedValue = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 105), args);
        // The config lookup runs inside the static initialiser, so it happens the first time any
        // member of NativeBridge is touched and is never repeated.
        configValue = SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 47));

        // 配置为空时使用默认值
        if (TextUtils.isEmpty(configValue))
            resolvedConfigValue = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        else
            resolvedConfigValue = configValue;
    }

    public static String getNativeInfo() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getNativeInfoFor(String input) {
        return (String) gdtadv.getobjresult(261, 1, input);
    }

    /**
     * The checked exceptions are declared on the signature, but the shown body only casts what
     * getobjresult returns.
     */
    public static byte[] encryptBytes(byte[] data)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        return (byte[]) gdtadv.getobjresult(262, 1, new Object[] {
            data
            });
    }

    public static String getNativeValue(String input) {
        return (String) gdtadv.getobjresult(263, 1, input);
    }

    public static byte[] decryptBytes(byte[] data)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        return (byte[]) gdtadv.getobjresult(264, 1, new Object[] {
            data
            });
    }


}
