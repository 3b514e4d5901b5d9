/*
 * Simple predicates over a response code and string values.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.net.response.AdResponse;

public class ValueChecker {
    public static boolean isSpecialType(AdResponse adResponse) {
        return adResponse.getCode() == 100;
    }

    public static boolean isValidLength(String value) {
        // Accepts strings of 1 to 12 characters; null or empty fails.
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }

    public static boolean startsWithPrefix(String value) {
        // Requires a non-null value, unlike isValidLength.
        return value.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 7));
    }
}
