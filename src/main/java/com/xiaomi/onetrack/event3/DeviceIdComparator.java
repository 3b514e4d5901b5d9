/*
 * Runnable that registers receivers through the static ReceiverRegistry.register, using the
 * context given at construction.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;

/**
 * ReceiverRegistry 初始化后在后台注册 ActionReceiver
 */
public class DeviceIdComparator implements Runnable {
    public final ReceiverRegistry registry;
    public final Context context;

    public DeviceIdComparator(ReceiverRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistry.register(context);
    }
}
