// Stand-in for the ad SDK's ad type groups (outside code): reward videos are the primary group,
// full-screen interstitials the secondary one.
package com.qq.e.comm.plugin.adtype;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeUtil {
    public static boolean isPrimaryType(AdItem adItem) {
        AdProductType type = adItem.getProductType();
        return type == AdProductType.REWARDVIDEOAD || type == AdProductType.REWARDVIDEOAD2;
    }

    public static boolean isSecondaryType(AdItem adItem) {
        AdProductType type = adItem.getProductType();
        return type == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN || type == AdProductType.INTERSTITIAL3_FULL;
    }
}
