package renbezo.sdk.core.internal.impl.util;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Whether an interstitial ad shows a picture only: then it has no video to count down, skip or release.
 */
public class SdkBridge {

    public static boolean adContainers(BaseAdInfo adInfo) {
        return adInfo == null || !adInfo.isVideoAd();
    }
}
