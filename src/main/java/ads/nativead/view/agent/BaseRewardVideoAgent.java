/*
 * Contract for a reward video agent: load, show and close the ad for an ad info.
 */
package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

public abstract class BaseRewardVideoAgent extends BaseAgent {
    public abstract void loadAdNow(AdInfo2 adInfo);

    public abstract void showAd(AdInfo2 adInfo);

    public abstract void closeAd(AdInfo2 adInfo);
}
