package com.mi.ads.sdk.core.init.component;

import android.app.Application;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

/**
 * Starts the ad SDK's components: its event tracking.
 */
public class ComponentInitializer {

    public static void init(Application application) {
        OneTrackManager.getInstance().init(application);
    }
}
