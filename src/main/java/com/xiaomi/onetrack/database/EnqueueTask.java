/*
 * Runnable that inserts each record of an EventBatch into the given EventDatabase one at a time,
 * in list order.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.Event;

import java.util.List;

/**
 * 把批量事件中的链接记录存入 EventDatabase 等待请求
 */
public class EnqueueTask implements Runnable {
    public final EventDatabase database;
    public final Event event;

    public EnqueueTask(EventDatabase database, Event event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // An event that is not an EventBatch, or a batch whose record list is null, is dropped
        // without error.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getEvents();
        if (records == null) {
            return;
        }
        for (EventRecord record : records) {
            EventDatabase.insert(database, record);
        }
    }
}
