package com.mi.ads.sdk.core.modules;

import android.app.Application;

/**
 * One start-up module of the ad SDK: run on the main thread when immediate, else in the background.
 */
public interface EmptyMarker {
    boolean isImmediate();

    void adView(Application application);
}
