package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ads.ProviderHolder;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * A loaded native ad as its load listener receives it: the ad's data, which the caller shows itself.
 */
public class LoadedNativeAd {
    public BaseAdInfo adInfo;

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
