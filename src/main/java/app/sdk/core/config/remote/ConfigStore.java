package app.sdk.core.config.remote;

import com.gardadex.RemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote configuration values the game shell has received, by key: the native config library
 * hands them over through RemoteConfig's listener.
 */
public class ConfigStore implements RemoteConfig.ConfigListener {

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

    @Override
    public void onNotify() {
        update(RemoteConfig.queryDefault());
    }

    /** Takes each key of the configuration (a JSON object); text that is no object changes nothing. */
    public synchronized void update(String json) {
        try {
            JSONObject config = new JSONObject(json);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, config.getString(key));
            }
        } catch (JSONException e) {
            // not a configuration
        }
    }
}
