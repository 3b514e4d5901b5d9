/*
 * Holds two in-memory stores: int flags, and extra string parameters that are persisted as a JSON
 * object in preferences. sendExtras merges and saves, and loadExtras merges the saved object back
 * in. sendMap queues a map as JSON with a null event id through SdkBridge. flushAll asks SdkBridge
 * to drain its queue.
 */
package app.core.core.holder.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common.util.helper.support.PreferenceStore;
import app.core.core.holder.app.SdkBridge;
import app.sdk.core.util.common.Logger4;

/**
 * The pipeline's state: its flags (none before init, so events wait for it) and the extra parameters that
 * every event carries (kept in the preferences).
 */
public final class EmptyMarker {

    public static final String KEY_EXTRAS = "pipeline_extras";
    public static final EmptyMarker BRIDGE = new EmptyMarker();

    public HashMap<String, String> activity = new HashMap<>();
    /**
     * Empty until setFlag is called. getParams and getSize read from it.
     */
    public final Map<String, Integer> flags = new HashMap<>();

    public static EmptyMarker getBridge() {
        return BRIDGE;
    }

    public void setFlag(String key, int value) {
        flags.put(key, value);
    }

    /**
     * Returns defaultValue for a key that was never set. Example: getSize("x", 3) gives 3 until
     * setFlag("x", 1), then gives 1.
     */
    public int getSize(String key, int defaultValue) {
        Integer value = flags.get(key);
        return value == null ? defaultValue : value;
    }

    public int getCount() {
        return flags.size();
    }

    /**
     * Builds a new map from the current flags, so callers can change the result without touching
     * flags.
     */
    public Map<String, Object> getParams(String eventId, int defaultValue) {
        return new HashMap<String, Object>(flags);
    }

    public void sendMap(Map<String, Object> map) {
        SdkBridge.instance().sendJson(null, new JSONObject(map).toString());
    }

    public void sendExtras(String name, HashMap<String, String> extras) {
        // Later values overwrite earlier ones for the same key. The whole merged map is saved
        // after each merge.
        activity.putAll(extras);
        saveDefaults();
    }

    /**
     * Merges rather than replaces: keys present only in memory are kept, and saved values win for
     * shared keys.
     */
    public void loadExtras() {
        try {
            JSONObject json = new JSONObject(PreferenceStore.getString(KEY_EXTRAS, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                activity.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Logger4.hasBadProperty("EmptyMarker", "no saved extras " + e);
        }
    }

    public void saveDefaults() {
        PreferenceStore.putString(KEY_EXTRAS, new JSONObject(activity).toString());
    }

    public void flushAll() {
        SdkBridge.instance().notifyActivity();
    }

    public void reportError(String error) {
        Logger4.hasBadProperty("EmptyMarker", error);
    }
}
