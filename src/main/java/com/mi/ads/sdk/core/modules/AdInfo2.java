/*
 * Initialises LandingPageSDK with the application; isImmediate returns true, so
 * SdkBridge.initModules hands it to MainThreadRunner.
 */
package com.mi.ads.sdk.core.modules;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class AdInfo2 implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void adView(Application application) {
        LandingPageSDK.init(application);
    }
}
