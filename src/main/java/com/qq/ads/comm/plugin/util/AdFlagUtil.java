/*
 * Builds an integer bit mask of ad capability flags by OR-ing fixed bits with bits that depend on
 * remote config, the device vendor, request fields and several checker classes. buildAdFlags
 * starts from the placement-level mask of buildFlagsForPosId and adds request-specific bits.
 * buildFlagsWithSetting starts from the same base but applies simpler rules for bits 1 and 64. The
 * special ad type set is a lazily filled static cache shared by all calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.config.AdSdkConfig;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Checker;
import com.qq.e.comm.plugin.placement.PlacementUtil;
import com.qq.e.comm.plugin.splash.SplashChecker;

import java.util.HashSet;

public class AdFlagUtil {
    /**
     * Null until the first isSpecialAdType call; after that it is never rebuilt, and it keeps any
     * entries parsed before a failure.
     */
    public static HashSet<Integer> specialAdTypes;

    public static int buildAdFlags(AdRequest adRequest) {
        int flags = buildFlagsForPosId(adRequest.getPosId());
        // Bit 1 is set only when the switch read below equals 1 (its default). Then either this
        // force setting equals 1 or the device vendor matches a configured name.
        boolean forceFlag = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 143), 0) == 1;
        if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 194), 1) == 1) {
            if (forceFlag) {
                flags |= 1;
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 247).equals(SdkContext.getInstance().getDeviceInfo().getVendor())) {
                flags |= 1;
            }
        }
        if (adRequest.hasExtraFlag()) {
            flags |= 2;
        }
        if (isSpecialAdType(adRequest.getAdType())) {
            flags |= 64;
        }
        // Bit 2048 needs both the splash check and isExtraUserDataNotTest to be true.
        return (SplashChecker.check(adRequest) && isExtraUserDataNotTest()) ? flags | 2048 : flags;
    }

    public static int buildFlagsForPosId(String posId) {
        // Bits 4, 8, 16, 32, 512 and 1024 are always set, and bit 128 only for an enabled
        // placement, so the base is 1596 or 1724.
        int flags = 4 | 8 | 16 | 32 | (!isPosIdEnabled(posId) ? 0 : 128) | 512 | 1024;
        if (Interstitial3Checker.check(posId)) {
            flags |= 4096;
        }
        // Bits 8192 and 16384 are always added. For example, an enabled placement with no other
        // check passing yields 1724 | 8192 | 16384 = 26300.
        int withBaseFlags = flags | 8192;
        int result = withBaseFlags | 16384;
        if (AdSdkConfig.isEnabled(true)) {
            result |= 32768;
        }
        return PlacementUtil.check(SdkContext.getInstance().getContext()) ? result | 65536 : result;
    }

    public static int buildFlagsWithSetting(String posId) {
        int flags = buildFlagsForPosId(posId);
        // Unlike buildAdFlags, bit 64 is set unconditionally here, and bit 1 depends only on the
        // vendor match, not on the config switches.
        return (HexDecryptUtils.decrypt(new byte[]{}, 103).equals(SdkContext.getInstance().getDeviceInfo().getVendor()) ? flags | 1 : flags) | 64 | (isExtraUserDataNotTest() ? 2048 : 0);
    }

    public static boolean isExtraUserDataNotTest() {
        // True whenever the stored value differs from the compared string, including when the key
        // is absent, because equals(null) is false.
        return !HexDecryptUtils.decrypt(new byte[]{}, 57).equals(GlobalSetting.getExtraUserData().get(Base64DecryptUtils.decrypt(new byte[]{}, 124)));
    }

    public static boolean isPosIdEnabled(String posId) {
        // Per-placement lookup with default 1, so a placement with no config entry counts as
        // enabled.
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), posId, 1) == 1;
    }

    public static boolean isSpecialAdType(int adType) {
        if (specialAdTypes == null) {
            specialAdTypes = new HashSet<>();
            // Parses the configured list once; stops at the first malformed entry.
            try {
                // Splits the configured string, or its fallback default, and adds each parsed
                // integer to the cache.
                String[] entries = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 167)).split(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                for (String entry : entries) {
                    specialAdTypes.add(Integer.valueOf(Integer.parseInt(entry)));
                }
            } catch (Exception e) {
                // The set is already non-null here, so a failed parse is never retried.
                Logger2.error(e.getMessage(), e);
            }
        }
        // The listed product types always count as special, whatever the config says; the isEmpty
        // test only skips the set lookup.
        return (!specialAdTypes.isEmpty() && specialAdTypes.contains(Integer.valueOf(adType))) || adType == AdProductType.EXPRESS2.getValue() || adType == AdProductType.NATIVEUNIFIEDAD.getValue() || adType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue() || adType == AdProductType.INTERSTITIAL3_FULL.getValue() || adType == AdProductType.REWARDVIDEOAD.getValue() || adType == AdProductType.REWARDVIDEOAD2.getValue();
    }
}
