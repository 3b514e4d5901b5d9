package sdk.core.impl.impl.common;

import android.content.Context;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The application context that the SDK's parts share, once the application has handed it over.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public boolean isReady() {
        return AppContext.context != null;
    }
}
