/*
 * Contract for a banner agent: load the ad for an ad info, show it with a callback, and close it.
 */
package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

import ads.nativead.view.util.AdCallback;

public abstract class BaseBannerAgent extends BaseAgent {
    public abstract void loadAdNow(AdInfo2 adInfo);

    public abstract void showAd(AdInfo2 adInfo, AdCallback callback);

    public abstract void closeAd(AdInfo2 adInfo);
}
