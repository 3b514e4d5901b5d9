/*
 * Drives events through the analytics pipeline of SdkBridge and reads what reaches its pending
 * queue: ids given to level events, a stored block list, dropping of events sent before init, a
 * periodic report and the foreground time of ad activities. Pending entries are pairs of event id
 * and JSON body, and the queue is shared, so it is cleared before each test. The helper returns
 * the first body whose id matches, or null.
 */
package app.core.core.holder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;
import com.w.vp.AnalyticsHub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.util.helper.support.PreferenceStore;
import app.core.core.holder.app.SdkBridge;
import app.core.core.holder.bridge.EmptyMarker;
import app.tracking.internal.core.config.ReportConfig;
import app.tracking.internal.core.schedule.ReportScheduler;

@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {

    /**
     * Implementing IBase is what marks this activity as an ad activity for the foreground-time
     * count.
     */
    public static class AdActivity extends Activity implements IBase {
    }

    @Before
    public void clear() {
        SdkBridge.instance().pending.clear();
    }

    private static JSONObject pending(String eventId) throws Exception {
        for (String[] event : SdkBridge.instance().pending) {
            if (eventId.equals(event[0])) {
                return new JSONObject(event[1]);
            }
        }
        return null;
    }

    @Test
    public void keyBehaviourEventsGoThroughThePipeline() throws Exception {
        AnalyticsHub.getInstance().startLevel("7");
        JSONObject event = pending(HexDecryptUtils.decrypt(new byte[]{}, 210) + "7");
        // 36 characters is the length of a canonical UUID string.
        assertEquals("each event gets its own id", 36, event.getString(HexDecryptUtils.decrypt(new byte[]{}, 37)).length());

        PreferenceStore.putString(EventFilter.KEY_BLOCKED, "blocked_event");
        // initialize reloads the block list from the preference just written; without it the list
        // in memory would still be the old one.
        EventFilter.instance().initialize();
        ActivityUtils.getInstance().sendEvent("blocked_event", null);
        assertEquals(null, pending("blocked_event"));

        // Clearing the bridge flags puts ActivityUtils back into its not-initialised state.
        EmptyMarker.getBridge().flags.clear();
        ActivityUtils.getInstance().sendEvent("early_event", null);
        // The early event is dropped rather than held until init, so only the second send, after
        // init, reaches the queue.
        assertEquals("events before init are dropped", null, pending("early_event"));
        ActivityUtils.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        ActivityUtils.getInstance().sendEvent("early_event", null);
        assertFalse(pending("early_event") == null);
    }

    @Test
    public void periodicReportSendsTheReportContext() throws Exception {
        // ReportConfig is shared, so the original delay is restored in finally; a 1 s delay lets
        // the report arrive within the polling loop.
        int delay = ReportConfig.getConfig().delaySeconds;
        ReportConfig.getConfig().delaySeconds = 1;
        ReportScheduler scheduler = new ReportScheduler();
        try {
            // a stopped scheduler starts again
            scheduler.bindView();
            // bindView is called again in finally, so the scheduler is stopped even when an
            // assertion fails.
            scheduler.start();
            String report = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            // Polls up to 40 times at 100 ms, about 4 s in all, because the report is sent from
            // the scheduler's own thread.
            for (int i = 0; i < 40 && pending(report) == null; i++) {
                Thread.sleep(100);
            }
            assertTrue(pending(report).has(HexDecryptUtils.decrypt(new byte[]{}, 98)));
        } finally {
            scheduler.bindView();
            ReportConfig.getConfig().delaySeconds = delay;
        }
    }

    @Test
    public void foregroundTimeOfAdActivities() {
        // Removing the stored total makes the test start counting from zero.
        PreferenceStore.remove(AppContextHolder.KEY_FOREGROUND_MILLIS);
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        ActivityUtils.getInstance().onActivityResumed(controller.get());
        // Moving the recorded value back by 5000 ms makes the pause count at least 5 s without
        // sleeping.
        ActivityUtils.getInstance().activity -= 5000;
        ActivityUtils.getInstance().onActivityPaused(controller.get());
        assertTrue(PreferenceStore.getLong(AppContextHolder.KEY_FOREGROUND_MILLIS, 0) >= 5000);
    }
}
