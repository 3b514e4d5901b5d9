package ads.nativead.util.view.report;

import app.sdk.core.util.common.Logger4;

/**
 * The ad reporter's log: its counters and the anomalies that it reports.
 */
public class ReportHelper {

    public static void hasBadProperty(String tag, String msg) {
        Logger4.hasBadProperty(tag, msg);
    }

    public static void trackEvent(String tag, String msg) {
        Logger4.log(tag, msg);
    }
}
