package app.core.feature.stats.report;

import java.util.HashMap;

/**
 * The report's outlet: a tracked event goes into the event pipeline.
 */
public final class ActivityUtils {

    public static final ActivityUtils INSTANCE = new ActivityUtils();

    public static ActivityUtils body() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, HashMap<String, Object> params) {
        app.core.core.holder.util.ActivityUtils.getInstance().sendEvent(eventId, params);
    }
}
