/*
 * Builds an analytics event from the given strings, a millisecond timestamp used as its sequence
 * number, and a priority looked up in ConfigManager3 with 1 as the fallback.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.storage.ConfigManager3;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class ReportEvent extends Event {

    private static final String ERROR_TAG = null;

    public ReportEvent(String packageName, String eventName, String category, String extras) {
        try {
            setEventName(packageName);
            setEventCategory(category);
            setEventId(eventName);
            setSequenceNumber(System.currentTimeMillis());
            // The extras must be valid JSON text; otherwise this throws, the priority lookup is
            // skipped, and the error is only logged.
            setExtras(new JSONObject(extras));
            // Priority is keyed by package and category, so different categories of one package
            // can carry different priorities.
            int value = ConfigManager3.getInstance().getInt(packageName, category, HexDecryptUtils.decrypt(new byte[]{}, 22), 1);
            setPriority(value);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 246) + e.toString());
        }
    }
}
