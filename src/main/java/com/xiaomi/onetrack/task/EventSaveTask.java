/*
 * Runnable that persists one event: it inserts the event through EventStore, enqueues it with
 * EventDatabase, logs it, then asks UploadManager to enqueue work at the event's priority.
 */
package com.xiaomi.onetrack.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.util.Logger2;

public class EventSaveTask implements Runnable {
    public final EventStore store;
    public final Event event;

    public EventSaveTask(EventStore store, Event event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Any exception stops the later steps, so a failed insert means no upload request; the
        // failure is only logged.
        try {
            EventStore.insertEvent(store, event);
            EventDatabase.getInstance().enqueueTask(event);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 203),
                    HexDecryptUtils.decrypt(new byte[] {}, 56) + event.getEventCategory() +
                    Base64DecryptUtils.decrypt(new byte[] {}, 76) + event.getExtras().toString());
            int priority = event.getPriority();
            UploadManager.getInstance().enqueue(priority, false);
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 90),
                    HexDecryptUtils.decrypt(new byte[] {}, 139), ex);
        }
    }
}
