package com.mi.ads.sdk.core.modules;

import android.app.Application;

import com.mi.ads.sdk.core.init.component.ComponentInitializer;

public final class DecodingException implements EmptyMarker {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void adView(Application application) {
        ComponentInitializer.init(application);
    }
}
