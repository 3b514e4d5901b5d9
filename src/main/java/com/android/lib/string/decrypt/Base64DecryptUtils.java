package com.android.lib.string.decrypt;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.utils.Base64;

public final class Base64DecryptUtils {

    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    private Base64DecryptUtils() {
    }

    /**
     * Decodes Base64 content, then decrypts the result with HexDecryptUtils.decrypt(byte[], int).
     *
     * @param k passed on to HexDecryptUtils.decrypt(byte[], int).
     */
    @NonNull
    public static final String decrypt(@NonNull byte[] src, int k) {
        byte[] b64Decode = Base64.decode(src, 0);
        String decrypt = HexDecryptUtils.decrypt(b64Decode, k);
        return decrypt;
    }
}
