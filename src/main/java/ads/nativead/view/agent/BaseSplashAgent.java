/*
 * Contract for a splash agent. Unlike the other agents, loadAdNow takes raw ids instead of an
 * AdInfo2, and closeAd takes no ad info.
 */
package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

import ads.nativead.view.util.AdCallback;

public abstract class BaseSplashAgent extends BaseAgent {
    /**
     * Holds the channel's init agent, which records whether the SDK has started.
     */
    public BaseInitAgent initAgent;

    public abstract void preloadAd(AdInfo2 adInfo);

    public abstract void loadAd(AdInfo2 adInfo, AdCallback callback);

    public abstract void closeAd();

    public abstract void loadAdNow(String placementId, String transactionId, String adSourceName, String adSourceAppId);
}
