// Stand-in for the ad SDK's ad event service (outside code): keeps each recorded value.
package com.qq.e.comm.plugin.sdk.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdEventService {
    public final List<Integer> recorded = new CopyOnWriteArrayList<>();

    public void record(int value) {
        recorded.add(value);
    }
}
