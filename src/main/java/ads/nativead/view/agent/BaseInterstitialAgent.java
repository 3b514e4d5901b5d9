/*
 * Contract for an interstitial agent. Each async variant hands straight to its abstract
 * counterpart on the calling thread.
 */
package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

public abstract class BaseInterstitialAgent extends BaseAgent {
    public abstract void loadAd(AdInfo2 adInfo);

    public abstract void showAdNow(AdInfo2 adInfo);

    public abstract void closeAd(AdInfo2 adInfo);

    /**
     * A subclass can override this to move the work off the caller's thread. As shown, it is the
     * same as loadAd.
     */
    public void loadAdAsync(AdInfo2 adInfo) {
        loadAd(adInfo);
    }

    public void showAdAsync(AdInfo2 adInfo) {
        showAdNow(adInfo);
    }

    public void closeAdAsync(AdInfo2 adInfo) {
        closeAd(adInfo);
    }
}
