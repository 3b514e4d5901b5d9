package app.device.identity.storage.common;

import android.app.Activity;

import sdk.lib.core.common.base.lifecycle.AppLifecycle;

/**
 * The application's activities as AppLifecycle follows them
 */
public final class AppContextHolder {

    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance2() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return AppLifecycle.getCurrentActivity();
    }

    /**
     * Whether the lifecycle is followed (the application has started)
     */
    public boolean isReady() {
        return AppLifecycle.instance != null;
    }
}
