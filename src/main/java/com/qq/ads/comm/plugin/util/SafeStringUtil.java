/*
 * Two near-identical helpers join two strings with a decrypted separator through
 * StringUtil.concat, but only while their combined length is within a config limit that defaults
 * to 2000. Each reads its own config key and reports its own event code when over the limit:
 * 100022 for appendWithLimit, 100162 for appendWithLimitAlt. isValidInput passes its input and two
 * decrypted arguments to StringUtil.matches.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;

public class SafeStringUtil {
    public static String appendWithLimit(String first, String second) {
        // If either string is null or empty, first is returned as given and no length check runs.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int maxLength = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 54), 2000);
            // 超出配置的长度上限时不拼接，只记录并上报
            if (first.length() + second.length() > maxLength) {
                Logger2.logTagged(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 38), new Object[] {
                                         first, second
                                         });
                ReportManager.report(100022, null);
            } else {
                first = StringUtil.concat(first, HexDecryptUtils.decrypt(new byte[]{}, 212), second);
            }
        }
        return first;
    }

    public static boolean isValidInput(String input) {
        return StringUtil.matches(input, Base64DecryptUtils.decrypt(new byte[]{}, 70),
                HexDecryptUtils.decrypt(new byte[]{}, 159));
    }

    /**
     * Works like appendWithLimit but uses a different config key, log strings, separator and
     * report code.
     */
    public static String appendWithLimitAlt(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int maxLength = SdkContext.getInstance().getConfig().getInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 126), 2000);
            // Same limit rule as above: over the limit, first is returned unjoined after logging
            // and reporting.
            if (first.length() + second.length() > maxLength) {
                Logger2.logTagged(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 252), new Object[] {
                                         first, second
                                         });
                ReportManager.report(100162, null);
            } else {
                first = StringUtil.concat(first, Base64DecryptUtils.decrypt(new byte[]{}, 63), second);
            }
        }
        return first;
    }
}
