package sdk.core.common.internal.app;

import android.app.Application;
import android.content.Context;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The application context that the start hands to the base library.
 */
public final class AppContextHolder {

    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder getInstance2() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public Application getApplication() {
        return AppContext.getApplication();
    }

    public boolean isReady() {
        return AppContext.context != null;
    }

    /** The app's context info (XML settings) that a host hands in; null until then. */
    public app.ui.text.layout.xml.AppContextHolder holder;

    public app.ui.text.layout.xml.AppContextHolder getHolder() {
        return holder;
    }
}
