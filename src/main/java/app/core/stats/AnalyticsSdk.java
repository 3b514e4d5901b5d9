package app.core.stats;

import java.util.HashMap;

import app.core.core.holder.util.ActivityUtils;

/**
 * The platform's own statistics: a key behaviour of the player goes into the event pipeline.
 */
public class AnalyticsSdk {

    public static AnalyticsSdk instance;

    public static synchronized AnalyticsSdk getInstance() {
        if (instance == null) {
            instance = new AnalyticsSdk();
        }
        return instance;
    }

    public void keyBehaviorEvent(String eventId, HashMap<String, String> params) {
        ActivityUtils.getInstance().sendEvent(eventId, params == null ? null : new HashMap<String, Object>(params));
    }
}
