package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;

public class SafeStringUtil {
    public static String appendWithLimit(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int aa = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 54), 2000);
            // 超出配置的长度上限时不拼接，只记录并上报
            if (str.length() + str2.length() > aa) {
                Logger2.logTagged(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 38), new Object[] {
                                         str, str2
                                         });
                ReportManager.report(100022, null);
            } else {
                str = StringUtil.concat(str, HexDecryptUtils.decrypt(new byte[]{}, 212), str2);
            }
        }
        return str;
    }

    public static boolean isValidInput(String str) {
        return StringUtil.matches(str, Base64DecryptUtils.decrypt(new byte[]{}, 70),
                HexDecryptUtils.decrypt(new byte[]{}, 159));
    }

    public static String appendWithLimitAlt(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int aa = SdkContext.getInstance().getConfig().getInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 126), 2000);
            if (str.length() + str2.length() > aa) {
                Logger2.logTagged(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 252), new Object[] {
                                         str, str2
                                         });
                ReportManager.report(100162, null);
            } else {
                str = StringUtil.concat(str, Base64DecryptUtils.decrypt(new byte[]{}, 63), str2);
            }
        }
        return str;
    }
}
