package app.sdk.core.ads.defaults;

/**
 * The ad config used before one is stored: empty.
 */
public class DefaultConfig {
    public static final String defaultJson = "{}";
}
