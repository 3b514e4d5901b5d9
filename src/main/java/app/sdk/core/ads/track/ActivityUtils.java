package app.sdk.core.ads.track;

import java.util.Map;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

/**
 * The ad statistics' tracker: events go to the ad SDK's event store; keeps when an ad was last shown.
 */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    /** When an ad was last shown (ms). */
    public long bindView;

    public static ActivityUtils body() {
        return INSTANCE;
    }

    public void track(String event, Map<String, Object> props) {
        OneTrackManager.getInstance().track(event, props);
    }
}
