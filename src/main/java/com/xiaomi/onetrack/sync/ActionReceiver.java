/*
 * Broadcast receiver that turns any received broadcast into one sync message on the
 * UploadScheduler's handler.
 */
package com.xiaomi.onetrack.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后让 UploadScheduler 检查网络并上报
 */
public class ActionReceiver extends BroadcastReceiver {
    private static final int MSG_SYNC = 10;
    public final UploadScheduler scheduler;

    public ActionReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.ScheduleHandler handler = UploadScheduler.getHandler(scheduler);
        // When there is no handler yet, the broadcast is ignored.
        if (handler != null) {
            // Removing pending messages first collapses a burst of broadcasts into a single queued
            // sync.
            handler.removeMessages(MSG_SYNC);
            handler.sendEmptyMessage(MSG_SYNC);
        }
    }
}
