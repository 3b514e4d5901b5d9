package com.mi.ads.sdk.core.modules;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.mi.ads.sdk.core.util.DataV3Listener;

/**
 * Starts the ad SDK's debug output as the application is built (debuggable or not); the debug
 * receiver switches it later.
 */
public class DebugReceiverHolder implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void adView(Application application) {
        DataV3Listener.setDebugEnabled((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
