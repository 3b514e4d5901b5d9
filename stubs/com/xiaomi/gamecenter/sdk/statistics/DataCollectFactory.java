// Stand-in for the game platform SDK's statistics: the platform's data collection is not rebuilt, so
// each event is written to the log.
package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import java.util.HashMap;
import java.util.Map;

import sdk.lib.core.common.base.utils.AppContext;

public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        Log.i("DataCollect", "num " + bean.num + " " + bean.eventType);
    }

    /** A page view goes to OneTrack's event store (started here at the first event). */
    public void trackPV(OneTrackEventBean bean) {
        OneTrackManager tracker = OneTrackManager.getInstance();
        if (tracker.oneTrack == null) {
            tracker.init(AppContext.getContext());
        }
        Map<String, Object> props = new HashMap<>();
        props.put("curpageName", bean.curpageName);
        props.put("curpageEventId", bean.curpageEventId);
        tracker.track(bean.curpageEventName, props);
    }
}
