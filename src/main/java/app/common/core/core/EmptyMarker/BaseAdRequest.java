package app.common.core.core.EmptyMarker;

import android.content.Context;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import java.util.HashMap;

/**
 * Events of the notice screens, sent to the event store.
 */
public class BaseAdRequest {

    public static void init(Context context) {
        if (OneTrackManager.getInstance().oneTrack == null) {
            OneTrackManager.getInstance().init(context);
        }
    }

    /** Events before init are not sent. */
    public static void feedAds(String event) {
        if (OneTrackManager.getInstance().oneTrack != null) {
            OneTrackManager.getInstance().track(event, new HashMap<String, Object>());
        }
    }
}
