package app.core.lib.config.settings;

/**
 * The ad SDK's server settings: no server address is built in, so the requests built on it fail.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        return "";
    }
}
