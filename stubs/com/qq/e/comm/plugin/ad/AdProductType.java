// Stand-in for the ad SDK's ad product types (outside code); the values are the stand-in's own.
package com.qq.e.comm.plugin.ad;

public enum AdProductType {
    SPLASH(1), NATIVEEXPRESSAD(2), NATIVEUNIFIEDAD(3), EXPRESS2(4), Banner2(5), UNIFIED_BANNER(6),
    INTERSTITIAL3(7), INTERSTITIAL3_FULL(8), UNIFIED_INTERSTITIAL(9), UNIFIED_INTERSTITIAL_FULLSCREEN(10),
    REWARDVIDEOAD(11), REWARDVIDEOAD2(12);

    public final int id;

    AdProductType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
