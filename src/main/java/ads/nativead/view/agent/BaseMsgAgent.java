/*
 * Contract for a message-ad agent. It has separate load entry points for the generic, native,
 * express, immediate and template forms of one ad info.
 */
package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

public abstract class BaseMsgAgent extends BaseAgent {
    public abstract void loadAd(AdInfo2 adInfo);

    public abstract void loadNativeAd(AdInfo2 adInfo);

    public abstract void loadExpressAd(AdInfo2 adInfo);

    public abstract void loadAdNow(AdInfo2 adInfo);

    public abstract void loadTemplateAd(AdInfo2 adInfo);
}
