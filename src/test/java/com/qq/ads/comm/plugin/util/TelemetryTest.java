/*
 * Checks where EventReporter and ReportUtil2 put each field in the records they append to
 * ReportManager.SENT. setUp reinitialises SdkContext and clears the list before each test, so
 * index 0 is always that test's first report.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    @Before
    public void setUp() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        ReportManager.SENT.clear();
    }

    @Test
    public void sdkEventCarriesIdCodeAndMessage() {
        // The record carries event id 2020001 at index 0, the id 42 at index 2 and the code 7 at
        // index 3, with the message inside the text at index 4.
        EventReporter.reportSdkEvent(42L, 7, "bad", new ReportContext().setPosId("pos1"));
        Object[] sent = ReportManager.SENT.get(0);
        assertEquals(2020001, sent[0]);
        assertEquals(42L, sent[2]);
        assertEquals(7, sent[3]);
        assertTrue(sent[4].toString().contains("bad"));
    }

    @Test
    public void interstitialErrorReportCarriesTheErrorMessage() {
        ReportUtil2.reportInterstitialError(AdProductType.UNIFIED_INTERSTITIAL, true, new ReportContext(), 3, new Exception("boom"));
        // The two calls are made in this order so that the true flag's record sits at index 0 and
        // the false flag's at index 1.
        ReportUtil2.reportInterstitialError(AdProductType.UNIFIED_INTERSTITIAL, false, new ReportContext(), 3, null);
        assertEquals(1031007, ReportManager.SENT.get(0)[0]);
        // With true the event is 1031007 and index 3 holds text containing the exception message.
        assertTrue(ReportManager.SENT.get(0)[3].toString().contains("boom"));
        assertEquals(1031008, ReportManager.SENT.get(1)[0]);
        // With false the event is 1031008, and a null exception leaves index 3 null.
        assertNull(ReportManager.SENT.get(1)[3]);
    }
}
