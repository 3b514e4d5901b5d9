// Stand-in for Xiaomi Analytics' tracker: prints and keeps each tracked action (no network).
package com.xiaomi.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    public static final List<String> tracked = new CopyOnWriteArrayList<>();

    public final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        String line = "Analytics " + name + " " + configKey + " " + idType + " " + action;
        System.out.println(line);
        tracked.add(line);
    }
}
