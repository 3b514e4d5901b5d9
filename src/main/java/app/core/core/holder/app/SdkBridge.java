/*
 * Queues events as {eventId, json} pairs and saves the whole queue to preferences after each
 * change. It forwards queued events to OneTrackManager once that manager holds a OneTrack
 * instance. sendJson appends, marks the id as sent in EventFilter and saves. notifyActivity drains
 * the queue into the tracker and saves what is left. load rebuilds the in-memory queue from the
 * saved JSON, replacing its contents.
 */
package app.core.core.holder.app;

import android.content.Context;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.helper.support.PreferenceStore;
import app.core.core.holder.util.EventFilter;
import app.sdk.core.util.common.Logger4;

/**
 * The pipeline's outlet: events wait here as JSON and go to the event store (OneTrack) once a host has
 * started it; until then they are kept in the preferences.
 */
public final class SdkBridge {

    /**
     * Preference key for the queue, stored as a JSON array of two-element arrays [eventId, json].
     */
    public static final String KEY_PENDING = "pipeline_pending_events";
    public static final SdkBridge INSTANCE = new SdkBridge();

    public Context context;
    /**
     * Copy-on-write, so notifyActivity can remove entries while it iterates over a snapshot. Each
     * entry is {eventId, json}.
     */
    public final List<String[]> pending = new CopyOnWriteArrayList<>();

    public static SdkBridge instance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendJson(String eventId, String json) {
        pending.add(new String[]{eventId, json});
        // The id is recorded as sent as soon as it is queued, before it reaches the tracker.
        EventFilter.instance().sent.add(eventId);
        save();
    }

    public int getInt() {
        return pending.size();
    }

    public void reportBlocked(String eventId, Map<String, Object> params) {
        Logger4.hasBadProperty("SdkBridge", "blocked " + eventId + " " + params);
    }

    /**
     * Synchronized so two drains run one after the other and the second sees the first's removals.
     * The queue stays untouched when oneTrack is null.
     */
    public synchronized void notifyActivity() {
        OneTrackManager store = OneTrackManager.getInstance();
        if (store.oneTrack == null) {
            return;
        }
        for (String[] event : pending) {
            try {
                JSONObject json = new JSONObject(event[1]);
                Map<String, Object> props = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Copies JSON fields into a map. Values keep their JSON types, so a nested
                    // object stays a JSONObject.
                    props.put(key, json.get(key));
                }
                store.track(event[0], props);
            } catch (Exception e) {
                Logger4.hasBadProperty("SdkBridge", "dropped " + event[0] + " " + e);
            }
            // Each entry is removed whether tracking succeeded or threw. A malformed entry is
            // logged and dropped, not retried.
            pending.remove(event);
        }
        // One save after the loop makes the stored queue match what remains in memory.
        save();
    }

    public void save() {
        JSONArray array = new JSONArray();
        for (String[] event : pending) {
            array.put(new JSONArray().put(event[0]).put(event[1]));
        }
        // The whole queue is rewritten on each save, so the stored array mirrors the list exactly.
        PreferenceStore.putString(KEY_PENDING, array.toString());
    }

    public void load() {
        pending.clear();
        try {
            // A missing key reads as an empty array. On a parse error, the queue holds only the
            // entries read before it.
            JSONArray array = new JSONArray(PreferenceStore.getString(KEY_PENDING, "[]"));
            for (int i = 0; i < array.length(); i++) {
                pending.add(new String[]{array.getJSONArray(i).getString(0), array.getJSONArray(i).getString(1)});
            }
        } catch (Exception e) {
            Logger4.hasBadProperty("SdkBridge", "no saved events " + e);
        }
    }
}
