package app.core.util.util.EmptyMarker;

import android.content.SharedPreferences;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The SDK's settings and its on/off switch, as the native log bridge reads them.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance2() {
        return INSTANCE;
    }

    /** The SDK's settings store; null until the application has started it. */
    public SharedPreferences getConfig() {
        return app.common.util.helper.AppContext.adView;
    }

    public boolean isEnabled() {
        return AppContext.isEnabled();
    }
}
