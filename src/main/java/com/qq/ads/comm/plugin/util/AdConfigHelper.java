package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdConfigHelper {

    public static int getSampleRate(AdProductType adProductType, String str) {
        String str2;
        int i = 50;
        switch (adProductType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 242);
                break;
            case Banner2:
            case UNIFIED_BANNER:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 145);
                break;
            case INTERSTITIAL3:
            case UNIFIED_INTERSTITIAL:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 167);
                break;
            default:
                return i;
        }
        i = SdkContext.getInstance().getSettings().getPlacementInteger(str2, str, 50);
        return i;
    }
}
