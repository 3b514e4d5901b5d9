package ads.nativead.view.agent;

import ads.nativead.view.util.AdInfo2;

/**
 * An ad type's agent of a channel adapter (AdSource): it loads, shows and closes the ads of its type.
 */
public abstract class BaseAgent {
    /** Drops the ad kept for this ad info. */
    public abstract void clearTimeOut(AdInfo2 adInfo);
}
