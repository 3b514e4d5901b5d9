/*
 * Holder with final fields for one page of pending records and their count; the constructor's
 * third argument is stored as hasMore.
 */
package com.xiaomi.onetrack.sync;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * 一页待上报的记录；hasMore 为 true 表示这是最后一页
 */
public class PendingBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean hasMore;

    public PendingBatch(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.hasMore = isLast;
    }
}
