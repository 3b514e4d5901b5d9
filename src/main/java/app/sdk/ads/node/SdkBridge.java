/*
 * Abstract listener for reward, show, click, close and error events; subclasses implement each,
 * receiving the ad's AdInfo.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.AdInfo;

public abstract class SdkBridge extends EmptyMarker {
    public abstract void onReward(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClick(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);
}
