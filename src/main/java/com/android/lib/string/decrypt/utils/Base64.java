package com.android.lib.string.decrypt.utils;

/**
 * Hands the hidden bytes on to HexDecryptUtils as they are: the strings stay hidden, so nothing is
 * decoded, and no input makes it throw.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return input == null ? new byte[0] : input.clone();
    }
}
