/*
 * Receives broadcasts and posts each intent that has an action to BackgroundHandler, wrapped in an
 * IntentActionTask with this receiver; intents without an action are dropped.
 */
package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            BackgroundHandler.post(new IntentActionTask(this, intent));
        }
    }
}
