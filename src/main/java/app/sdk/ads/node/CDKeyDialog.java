/*
 * Abstract callbacks for click, close and error, each given the AdInfo; close also receives
 * AdExtras.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.AdExtras;
import app.sdk.ads.model.AdInfo;

public abstract class CDKeyDialog extends EmptyMarker {
    public abstract void onClick(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo, AdExtras adExtras);
    public abstract void onError(AdInfo adInfo);
}
