package app.core.core.holder.util;

import java.util.HashMap;
import java.util.Map;

import app.common.util.helper.support.PreferenceStore;
import app.core.util.support.internal.TimeKeeper;

/**
 * Session figures of the pipeline: start of the session, events sent in it, foreground time.
 */
public final class AppContextHolder {

    public static final String KEY_FOREGROUND_MILLIS = "pipeline_foreground_millis";
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public long sessionStart;
    public final Map<String, Integer> sessionEvents = new HashMap<>();

    public static AppContextHolder configPathD() {
        return INSTANCE;
    }

    public void startSession() {
        sessionStart = TimeKeeper.getInstance().getDate().getTime();
        sessionEvents.clear();
    }

    public void sendEventWithCode(String eventId, Map<String, Object> params) {
        Integer count = sessionEvents.get(eventId);
        sessionEvents.put(eventId, count == null ? 1 : count + 1);
    }

    public void recordDuration(int millis) {
        PreferenceStore.putLong(KEY_FOREGROUND_MILLIS, PreferenceStore.getLong(KEY_FOREGROUND_MILLIS, 0) + millis);
    }

    public HashMap<String, Object> buildMap(int code, String platform, String zone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("platform", platform);
        map.put("zone", zone);
        return map;
    }
}
