/*
 * Formats a byte count as kilobytes or megabytes with English locale formatting.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class SizeFormatter {

    public static String formatKilobytes(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 53), size / 1024f);
    }

    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 199), size / (1024f * 1024f));
    }

    public static String formatSize(long size) {
        // The test is strict, so exactly 1048576 bytes takes the kilobyte path as 1024.0, while
        // 2097152 becomes 2.0 in megabytes.
        if (size > 1024 * 1024) {
            return formatMegabytes(size);
        } else {
            return formatKilobytes(size);
        }
    }
}
