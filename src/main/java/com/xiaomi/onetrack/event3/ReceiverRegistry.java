/*
 * Registers the single shared ActionReceiver for two broadcast actions, and on the first init call
 * posts a DeviceIdComparator task to the background handler. register and init are independent, so
 * registration does not depend on init having run.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.task.BackgroundHandler;

/**
 * 注册ActionReceiver监听的广播
 */
public class ReceiverRegistry {

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 251);
    private static ReceiverRegistry sInstance;

    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverRegistry(Context context) {
        // The application context is handed to the background task, so it outlives any Activity
        // context a caller passes in.
        context = context.getApplicationContext();
        BackgroundHandler.post(new DeviceIdComparator(this, context));
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ReceiverRegistry(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter deviceIdIntentFilter = new IntentFilter();
        deviceIdIntentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        deviceIdIntentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 162));

        // Each call registers the same receiver object again with a new filter.
        context.registerReceiver(receiver, deviceIdIntentFilter);
    }
}
