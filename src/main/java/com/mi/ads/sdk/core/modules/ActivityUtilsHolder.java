package com.mi.ads.sdk.core.modules;

import android.app.Application;

import sdk.lib.core.common.base.lifecycle.AppLifecycle;

/**
 * Follows the application's activities, so that the ad SDK finds the one on top.
 */
public class ActivityUtilsHolder implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void adView(Application application) {
        AppLifecycle.register(application);
    }
}
