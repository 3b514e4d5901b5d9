package app.sdk.core.config.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote configuration values the game shell has received, by key.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, String> values = new HashMap<>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized String onLevelResult(String key) {
        return values.get(key);
    }

    public synchronized String getMethodName(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
