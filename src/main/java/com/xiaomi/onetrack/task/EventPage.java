/*
 * Holder with final fields for one page of events to upload: the JSON events, their count, the row
 * ids, and whether this is the last page.
 */
package com.xiaomi.onetrack.task;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 一页待上报的事件及其行 id
 */
public class EventPage {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventPage(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
