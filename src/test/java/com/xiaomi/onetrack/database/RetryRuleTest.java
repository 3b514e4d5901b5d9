package com.xiaomi.onetrack.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.event3.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryRuleTest {

    @Test
    public void failedUrlsAreRetriedAfterGrowingIntervalsAndDroppedAfterFourTries() {
        AppContext.init(RuntimeEnvironment.getApplication(), "app");
        EventDatabase db = EventDatabase.getInstance();
        long now = 10_000_000L;
        assertTrue(db.isRetryAllowed(now, now, 0));
        assertFalse(db.isRetryAllowed(now, now - 999, 1));
        assertTrue(db.isRetryAllowed(now, now - 1000, 1));
        assertFalse(db.isRetryAllowed(now, now - 14_999, 2));
        assertTrue(db.isRetryAllowed(now, now - 15_000, 2));
        assertFalse(db.isRetryAllowed(now, now - 899_999, 3));
        assertTrue(db.isRetryAllowed(now, now - 900_000, 3));
        assertFalse(db.isRetryAllowed(now, 0, 4));
    }
}
