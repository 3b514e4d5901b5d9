/*
 * On initialize, loads the blocked and held event names from preferences. It answers membership
 * and position queries, records ids marked sent by SdkBridge, and collects held events as maps
 * tagged with their name and index. blocked and sent are sets, while held is a list so each name
 * has a position.
 */
package app.core.core.holder.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.util.helper.support.PreferenceStore;

/**
 * Which events the pipeline blocks or holds back (comma-separated names in the preferences), and which it
 * has sent.
 */
public final class EventFilter {

    public static final String KEY_BLOCKED = "pipeline_blocked_events";
    public static final String KEY_HELD = "pipeline_held_events";
    public static final EventFilter INSTANCE = new EventFilter();

    public final Set<String> blocked = new HashSet<>();
    public final List<String> held = new ArrayList<>();
    public final Set<String> sent = new HashSet<>();
    public final List<Map<String, Object>> heldEvents = new ArrayList<>();

    public static EventFilter instance() {
        return INSTANCE;
    }

    public void initialize() {
        // Clearing first means repeated calls reload without duplicates. sent and heldEvents are
        // not reset here.
        blocked.clear();
        held.clear();
        blocked.addAll(names(KEY_BLOCKED));
        held.addAll(names(KEY_HELD));
    }

    private static List<String> names(String key) {
        String value = PreferenceStore.getString(key, "");
        // An empty or missing value gives an empty list. Otherwise "a,b" splits to [a, b] without
        // trimming, so "a, b" keeps " b" with its leading space.
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split(","));
    }

    public boolean isBlocked(String eventId) {
        return blocked.contains(eventId);
    }

    public boolean isSent(String eventId) {
        return sent.contains(eventId);
    }

    /**
     * Returns -1 when the id is not in the held list.
     */
    public int findIndex(String eventId) {
        return held.indexOf(eventId);
    }

    public void report(int index, String eventId, Map<String, Object> params) {
        // Copies params so the caller's map is unchanged, and treats null as an empty map. The
        // held_event and held_index keys overwrite any same-named keys.
        HashMap<String, Object> event = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        event.put("held_event", eventId);
        event.put("held_index", index);
        heldEvents.add(event);
    }
}
