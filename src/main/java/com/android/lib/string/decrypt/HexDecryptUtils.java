package com.android.lib.string.decrypt;

import java.util.Arrays;

/**
 * Gives the project's hidden strings a stable stand-in name. The strings stay hidden: nothing is
 * decoded; the same arguments give the same name and other arguments another one.
 */
public final class HexDecryptUtils {

    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] data, int k) {
        return String.format("s%d_%08x", k, Arrays.hashCode(data));
    }
}
