/*
 * Checks two rules of the event store under Robolectric: how long EventDatabase makes a failed try
 * wait before it allows another, counted by tries so far, and how an EventBatch record splits the
 * package name from the version string.
 */
package com.xiaomi.onetrack.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.Event;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryRuleTest {

    @Test
    public void failedUrlsAreRetriedAfterGrowingIntervalsAndDroppedAfterFourTries() {
        // Each test calls AppContext.init with the Robolectric application before it touches
        // EventDatabase or EventBatch.
        AppContext.init(RuntimeEnvironment.getApplication(), "app");
        EventDatabase db = EventDatabase.getInstance();
        // The arguments are the current time, the time of the last try and the tries so far; all
        // times are milliseconds off this fixed now, so no clock is read.
        long now = 10_000_000L;
        // With no try yet, a retry is allowed with zero wait.
        assertTrue(db.isRetryAllowed(now, now, 0));
        // Each pair brackets a wait, and each bound is inclusive: after 1 try the wait is 1000 ms,
        // so 999 is too early and 1000 is enough; after 2 tries it is 15 000 ms and after 3 tries
        // 900 000 ms.
        assertFalse(db.isRetryAllowed(now, now - 999, 1));
        assertTrue(db.isRetryAllowed(now, now - 1000, 1));
        assertFalse(db.isRetryAllowed(now, now - 14_999, 2));
        assertTrue(db.isRetryAllowed(now, now - 15_000, 2));
        assertFalse(db.isRetryAllowed(now, now - 899_999, 3));
        assertTrue(db.isRetryAllowed(now, now - 900_000, 3));
        // After 4 tries no retry is allowed, even with the last try at time 0, 10 000 000 ms back.
        assertFalse(db.isRetryAllowed(now, 0, 4));
    }

    @Test
    public void batchRecordsKeepThePackageNameAndItsVersionApart() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "app");
        // The extras hold one URL in a JSON array under Event.EventKeys.KEY_EXTRA_H; the outer key
        // comes from HexDecryptUtils and is used as it stands.
        JSONObject extras = new JSONObject().put(Event.EventKeys.KEY_EXTRA_H, new JSONArray().put("https://t.example.com/a"));
        JSONObject data = new JSONObject().put(HexDecryptUtils.decrypt(new byte[]{}, 221), extras);
        // EventBatch takes a name, the package name, the version and the JSON text; only the first
        // record is checked.
        EventRecord record = new EventBatch("app", "com.example.game", "1.2.0", data.toString()).getEvents().get(0);
        assertEquals("com.example.game", record.getPackageName());
        // getData() on the record gives the version string passed third, not the JSON text.
        assertEquals("1.2.0", record.getData());
    }
}
