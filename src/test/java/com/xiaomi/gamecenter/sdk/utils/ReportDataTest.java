/*
 * Initialises ReportData with an app id and the other header values, reports a chain of page
 * views, a click and a back event, and reads what reached DataSDK.EVENTS. Each event names the
 * page it came from, so the event strings show the page stack, and the back event must restore the
 * previous page in ReportData.pb. Reporting runs on ReportData's own thread, so the test polls for
 * five events and the restored page before it asserts.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Test
    public void pageEventsCarryTheHeaderAndFollowThePageStack() throws Exception {
        // EVENTS is static; clearing it keeps events from other tests out of the count.
        DataSDK.EVENTS.clear();
        ReportData.init(RuntimeEnvironment.getApplication(), "app-1", "jar-1", "service-1", "game-1");
        ReportData.startEvent();
        ReportData.setFuid(42);
        ReportData.createViewData("home");
        ReportData.createViewData("shop", "list");
        ReportData.createViewData("item");
        ReportData.createClickData("item", "buy");
        ReportData.createBackData("item");
        // the back task sets the page after it reports, on ReportData's own thread
        long deadline = System.currentTimeMillis() + 10_000;
        // Both the count and pb are needed: waiting on the count alone could read pb before the
        // back task changes it.
        while ((DataSDK.EVENTS.size() < 5 || !"[shop, null, list]".equals(String.valueOf(ReportData.pb)))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(5, DataSDK.EVENTS.size());
        // The second view names its two-part page as [shop, null, list], middle slot empty, and
        // [home] as where it came from.
        assertTrue(DataSDK.EVENTS.get(1), DataSDK.EVENTS.get(1).contains("view [shop, null, list] from [home]"));
        assertTrue(DataSDK.EVENTS.get(3), DataSDK.EVENTS.get(3).contains("click [item, null, buy] from [item]"));
        // The last event carries the header: the fuid set after startEvent and the app id given to
        // init.
        assertTrue(DataSDK.EVENTS.get(4), DataSDK.EVENTS.get(4).contains("fuid=42"));
        assertTrue(DataSDK.EVENTS.get(4).contains("devAppId=app-1"));
        assertEquals("back to the page before", "[shop, null, list]", ReportData.pb.toString());
    }
}
