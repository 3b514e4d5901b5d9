package app.sdk.core.ads.defaults;

/**
 * The ad config used before one is stored: the config list (events.CDKeyDialog), one group a
 * placement that the game names, its entry the ad source (key: placement id, category: ad type).
 * Its keys and the ad types are hidden names, written by their placeholders.
 */
public class DefaultConfig {
    public static final String defaultJson = "["
            + "{\"s231_00000001\":1,\"s86_00000001\":1,\"s223_00000001\":\"video\","
            + "\"s68_00000001\":[{\"s37_00000001\":\"pid-video\",\"s93_00000001\":\"s8_00000001\"}]},"
            + "{\"s231_00000001\":2,\"s86_00000001\":1,\"s223_00000001\":\"plaque\","
            + "\"s68_00000001\":[{\"s37_00000001\":\"pid-plaque\",\"s93_00000001\":\"s252_00000001\"}]},"
            + "{\"s231_00000001\":3,\"s86_00000001\":1,\"s223_00000001\":\"banner\","
            + "\"s68_00000001\":[{\"s37_00000001\":\"pid-banner\",\"s93_00000001\":\"s130_00000001\"}]}"
            + "]";
}
