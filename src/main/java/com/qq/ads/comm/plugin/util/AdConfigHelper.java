/*
 * Looks up a per-placement sampling rate: native, banner and interstitial product types each map
 * to their own decoded settings key, which is read for the given placement id. Any other type
 * returns 50 without consulting settings.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdConfigHelper {

    public static int getSampleRate(AdProductType adProductType, String posId) {
        String settingKey;
        int sampleRate = 50;
        switch (adProductType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                settingKey = Base64DecryptUtils.decrypt(new byte[]{}, 242);
                break;
            case Banner2:
            case UNIFIED_BANNER:
                settingKey = Base64DecryptUtils.decrypt(new byte[]{}, 145);
                break;
            case INTERSTITIAL3:
            case UNIFIED_INTERSTITIAL:
                settingKey = Base64DecryptUtils.decrypt(new byte[]{}, 167);
                break;
            default:
                return sampleRate;
        }
        // 50 is passed as the last argument, the same value returned for unmatched types.
        sampleRate = SdkContext.getInstance().getSettings().getPlacementInteger(settingKey, posId, 50);
        return sampleRate;
    }
}
