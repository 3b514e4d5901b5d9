/*
 * Stores the application through AppGlobal.setContext; isImmediate returns false, so
 * SdkBridge.initModules runs it on the background executor.
 */
package com.mi.ads.sdk.core.modules;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class ActivityLifecycleDispatcher implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return false;
    }

    @Override
    public void adView(Application application) {
        AppGlobal.setContext(application);
    }
}
