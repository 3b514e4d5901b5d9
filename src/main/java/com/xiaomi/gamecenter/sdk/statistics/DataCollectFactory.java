/*
 * Both public methods turn a bean into an event name plus a property map and send it through
 * track, which starts the shared OneTrackManager only while its oneTrack field is null. trackNum
 * sends the bean's eventType with its count as "num". trackPV sends curpageEventName as the event,
 * with the page name and page event id as properties.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import java.util.HashMap;
import java.util.Map;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The game platform SDK's statistics: page views and counted events go to OneTrack's event store
 * (started here at the first event).
 */
public class DataCollectFactory {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> props = new HashMap<>();
        props.put("num", bean.num);
        track(bean.eventType, props);
    }

    public void trackPV(OneTrackEventBean bean) {
        Map<String, Object> props = new HashMap<>();
        props.put("curpageName", bean.curpageName);
        props.put("curpageEventId", bean.curpageEventId);
        track(bean.curpageEventName, props);
    }

    private void track(String event, Map<String, Object> props) {
        OneTrackManager tracker = OneTrackManager.getInstance();
        if (tracker.oneTrack == null) {
            tracker.init(AppContext.getContext());
        }
        tracker.track(event, props);
    }
}
