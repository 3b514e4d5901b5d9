package com.mi.ads.sdk.core.init.component;

import android.app.Application;

import ads.nativead.view.util.ActivityLifecycleListener;
import app.ad.feed.MediationAdSource;

/**
 * Starts the ad SDK's components: the channel's adapter of the ad layer.
 */
public class ComponentInitializer {

    public static void init(Application application) {
        ActivityLifecycleListener.getInstance().setAdSource(new MediationAdSource());
    }
}
