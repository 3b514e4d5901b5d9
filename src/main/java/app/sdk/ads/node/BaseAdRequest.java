/*
 * Abstract callbacks for click, close and error, each given the ad's AdInfo.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.AdInfo;

public abstract class BaseAdRequest extends EmptyMarker {
    public abstract void onClick(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);
}
