/*
 * Keeps a running total of foreground milliseconds in preferences and builds small maps with code,
 * platform and zone entries.
 */
package app.core.core.holder.util;

import java.util.HashMap;
import java.util.Map;

import app.common.util.helper.support.PreferenceStore;

/**
 * Session figures of the pipeline: foreground time.
 */
public final class AppContextHolder {

    public static final String KEY_FOREGROUND_MILLIS = "pipeline_foreground_millis";
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder configPathD() {
        return INSTANCE;
    }

    public void startSession() {
    }

    public void sendEventWithCode(String eventId, Map<String, Object> params) {
    }

    public void recordDuration(int millis) {
        // Reads the stored total, or 0 if absent, and writes back the sum. Example: 1500 stored
        // plus 500 gives 2000.
        PreferenceStore.putLong(KEY_FOREGROUND_MILLIS, PreferenceStore.getLong(KEY_FOREGROUND_MILLIS, 0) + millis);
    }

    /**
     * The int code is boxed into the map. platform and zone are stored as given, null included.
     */
    public HashMap<String, Object> buildMap(int code, String platform, String zone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("platform", platform);
        map.put("zone", zone);
        return map;
    }
}
