/*
 * Checks the click counter of BaseAdRequest: a click with an empty placement id is ignored, the
 * first hundred clicks with an id each raise the count, and the hundred-and-first click resets the
 * count and records an anomaly event among the analytics calls.
 */
package ads.nativead.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    /**
     * True when any recorded analytics call contains the event text as a substring, so the event
     * need not be the whole call string.
     */
    private static boolean reported(String event) {
        for (String call : MobclickAgent.CALLS) {
            if (call.contains(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void moreThanAHundredClicksInAMinuteAreReportedOnce() {
        BaseAdRequest reporter = new BaseAdRequest();
        String anomaly = Base64DecryptUtils.decrypt(new byte[]{}, 187);
        // Cleared after the reporter is built, so only the clicks below can satisfy reported().
        MobclickAgent.CALLS.clear();
        reporter.reportClick("");
        assertEquals("a click without placement id is not counted", 0, reporter.activity);
        for (int i = 0; i < 100; i++) {
            reporter.reportClick("pid-1");
        }
        assertEquals(100, reporter.activity);
        assertFalse(reported(anomaly));
        reporter.reportClick("pid-1");
        assertEquals("the window starts again", 0, reporter.activity);
        assertTrue(MobclickAgent.CALLS.toString(), reported(anomaly));
    }
}
