// Stand-in for the ad SDK's exposure event store (outside code): it records no events, so a query
// finds none.
package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.data.AdAttributes;

public class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public static void init() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public Object query(AdAttributes attributes) {
        return null;
    }
}
