/*
 * Initialises the ActivityUtils singleton; isImmediate returns true, so SdkBridge.initModules
 * hands it to MainThreadRunner rather than the background executor.
 */
package com.mi.ads.sdk.core.modules;

import android.app.Application;

import com.mi.ads.sdk.core.activity.ActivityUtils;

public class AppContextHolder implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void adView(Application application) {
        ActivityUtils.getInstance().init();
    }
}
