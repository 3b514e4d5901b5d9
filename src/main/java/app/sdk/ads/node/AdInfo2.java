/*
 * Abstract ad-event listener holding a public AppContextHolder reference; its show callback also
 * receives AdExtras.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.AdExtras;
import app.sdk.ads.model.AdInfo;

public abstract class AdInfo2 extends EmptyMarker {
    public AppContextHolder adView;

    public abstract void onShow(AdInfo adInfo, AdExtras adExtras);
    /**
     * Click arrives as four strings, not an AdInfo.
     */
    public abstract void onClick(String type, String err, String msg, String slotUuid);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError();
}
