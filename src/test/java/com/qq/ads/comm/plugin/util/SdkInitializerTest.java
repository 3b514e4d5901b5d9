/*
 * Runs SdkInitializer.init end to end under Robolectric. It plants a 2 MB meta cache file aged two
 * hours, then polls ReportManager.SENT for event 1130005 as the sign that background start-up
 * finished. After that it checks three results: the stale file is gone, the activity tracker
 * records a started activity, and the user agent is set once the main looper idles.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Test
    public void initRegistersLifecycleCleansCacheAndRunsBackgroundStartUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // lifecycle switch on, cache limit 1 MB, cache expiry 1 h, fast network
        JSONObject config = new JSONObject().put(k(62), 1).put(k(57), 1).put(k(196), 1).put(k(210), 2);
        SdkContext.getInstance().init(app, config);
        File old = new File(CacheDirs.getMetaCacheDir(), "old");
        try (RandomAccessFile f = new RandomAccessFile(old, "rw")) {
            // Two MB is over the 1 MB limit, and the file is aged two hours against the one-hour
            // expiry, so it qualifies for removal on either rule.
            f.setLength(2 * 1024 * 1024);
        }
        old.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
        // SENT is cleared after SdkContext.init so that only reports from SdkInitializer.init are
        // counted.
        ReportManager.SENT.clear();

        SdkInitializer.init(app, config);

        // the background start-up runs to its end: the target-SDK permission check reports
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s. The assertion after the loop turns a timeout into a
        // failure rather than a hang.
        while (ReportManager.SENT.stream().noneMatch(r -> r[0].equals(1130005)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(ReportManager.SENT.stream().anyMatch(r -> r[0].equals(1130005)));
        assertFalse(old.exists());

        Activity activity = Robolectric.buildActivity(Activity.class).create().start().get();
        // The tracker maps a task id to a map from activity hashCode to state; after create() and
        // start() the state is 2.
        assertEquals(Integer.valueOf(2), ActivityStateTracker.getInstance().activityStates.get(activity.getTaskId()).get(activity.hashCode()));

        // Idling the main looper runs the tasks posted to it, after which the user agent is
        // expected to be set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(SdkContext.getInstance().getDeviceStatus().getUserAgent());
    }
}
