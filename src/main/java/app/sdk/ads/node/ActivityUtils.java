/*
 * Abstract listener for ad events, from impression and reward to close and error; subclasses
 * implement every callback, each receiving the AdInfo.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.AdInfo;

public abstract class ActivityUtils extends EmptyMarker {
    public abstract void onImpression(AdInfo adInfo);
    public abstract void onReward(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClick(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);
}
