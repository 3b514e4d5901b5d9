/*
 * Broadcast receiver that, on each broadcast, posts a ScheduleTask built with this receiver to the
 * background handler instead of doing the work in onReceive.
 */
package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时重新安排各类型的上报
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the rescheduling is moved to the background
        // handler.
        BackgroundHandler.post(new ScheduleTask(this));
    }
}
