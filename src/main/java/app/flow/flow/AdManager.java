package app.flow.flow;

import com.mi.ads.sdk.core.modules.SdkBridge;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The module framework's ad manager: ads on or off, and the ad SDK's start (once, when on).
 */
public class AdManager {

    private static final AdManager adManager = new AdManager();

    public boolean enabled = true;
    public boolean inited;

    public static AdManager getAdManager() {
        return adManager;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init() {
        if (enabled && !inited) {
            inited = true;
            SdkBridge.initModules(AppContext.getApplication());
        }
    }
}
