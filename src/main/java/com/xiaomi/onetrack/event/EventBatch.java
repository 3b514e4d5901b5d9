/*
 * Builds an Event from a JSON payload and expands one array inside it into EventRecord objects.
 * The constructor stores the identifiers and the current time, reads a nested object from the
 * payload, and sets priority from ConfigManager3 with a default of 0. It then calls parseEvents,
 * which turns each non-empty array string into an EventRecord carrying the batch's fields, and
 * finally removes the array key from the nested object. Any exception in the constructor is only
 * logged, leaving a partly filled batch whose events stay null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.storage.ConfigManager3;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class EventBatch extends Event {
    private static final String TAG = null;
    private List<EventRecord> events = null;


    public EventBatch(String appId, String appPackage, String appPackageVersion, String data) {
        try {
            // appId is stored as the event name, the version as the event id and the package as
            // the category; parseEvents reads them back through the matching getters, so these
            // pairings must change together.
            setEventName(appId);
            setEventId(appPackageVersion);
            setEventCategory(appPackage);
            setSequenceNumber(System.currentTimeMillis());

            JSONObject jsonData = new JSONObject(data);
            JSONObject jsDataExtras = jsonData.getJSONObject(HexDecryptUtils.decrypt(
                    new byte[]{}, 221));
            // Extras hold the whole payload, and the nested object is that same instance, so
            // removeEventsKey below also strips the array key from the stored extras.
            setExtras(jsonData);
            setPriority(ConfigManager3.getInstance().getInt(appId, appPackageVersion, Base64DecryptUtils.decrypt(
                    new byte[]{}, 193), 0));
            // parseEvents must run before removeEventsKey, because it reads the array under the
            // key that the removal deletes.
            parseEvents(jsDataExtras);
            removeEventsKey(jsDataExtras);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(
                    new byte[]{}, 129) + e.toString());
        }
    }

    private void removeEventsKey(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        if (jsonData.has(EventKeys.KEY_EXTRA_H)) {
            jsonData.remove(EventKeys.KEY_EXTRA_H);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * Leaves events null when the object is null, the key is missing or not an array, the array is
     * empty, or parsing throws; callers of getEvents must handle null.
     */
    public void parseEvents(JSONObject jsDataEvents) {
        if (jsDataEvents == null) {
            return;
        }
        try {
            JSONArray jsEventsArray = jsDataEvents.optJSONArray(EventKeys.KEY_EXTRA_H);
            if (jsEventsArray != null) {
                if (jsEventsArray.length() <= 0) {
                    return;
                }
                List<EventRecord> events = new ArrayList<>();
                for (int i = 0; i < jsEventsArray.length(); i++) {
                    String value = jsEventsArray.optString(i);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // A string that contains one marker but not a second gets a suffix and a
                    // random UUID appended; a third marker chooses the suffix. Equal input strings
                    // therefore become distinct names.
                    if (value.contains(Base64DecryptUtils.decrypt(
                            new byte[]{}, 147)) &&
                            !value.contains(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 154))) {
                        if (value.contains(Base64DecryptUtils.decrypt(
                                new byte[]{}, 37))) {
                            value = value + HexDecryptUtils.decrypt(
                                    new byte[]{}, 93)
                                    + UUID.randomUUID().toString();
                        } else {
                            value = value + Base64DecryptUtils.decrypt(
                                    new byte[]{}, 65)
                                    + UUID.randomUUID().toString();

                        }
                    }
                    EventRecord messageEvent = new EventRecord();
                    messageEvent.setAppId(getEventName());
                    messageEvent.setData(getEventId());
                    messageEvent.setTimestamp(getSequenceNumber());
                    messageEvent.setPackageName(getEventCategory());
                    messageEvent.setName(value);
                    events.add(messageEvent);
                }
                // The list is assigned only after the loop finishes, so a failure partway through
                // leaves the previous value of events in place.
                this.events = events;
            }
        } catch (Throwable t) {
            Logger2.debug(Base64DecryptUtils.decrypt(
                            new byte[]{}, 221), Base64DecryptUtils.decrypt(
                            new byte[]{}, 15)
                    + t.getMessage());
        }

    }

}
