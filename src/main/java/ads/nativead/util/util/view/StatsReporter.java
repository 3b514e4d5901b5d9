package ads.nativead.util.util.view;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.AnalyticsSdk;

/**
 * Hands the ad reporter's events to the statistics pipeline (key behaviour events).
 */
public class StatsReporter {

    public static void reportStatic(String event, Map<String, String> extra) {
        AnalyticsSdk.getInstance().keyBehaviorEvent(event, new HashMap<>(extra));
    }

    public static void reportStaticNoParams(String event) {
        AnalyticsSdk.getInstance().keyBehaviorEvent(event, null);
    }
}
