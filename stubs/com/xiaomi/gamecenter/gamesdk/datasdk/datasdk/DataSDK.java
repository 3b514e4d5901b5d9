// Stand-in for the game platform's data SDK (datasdk), which no registry serves: keeps the header and a
// trace id, and prints and keeps each event with the header at that moment (no network).
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {

    /** Refreshes the header's changing values before each event. */
    public interface HeaderUpdater {
        void updateHeader();
    }

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    public static boolean logEnabled;
    public static HeaderUpdater headerUpdater;
    public static HBean header;
    public static String traceId;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderUpdater updater) {
        headerUpdater = updater;
    }

    public static void initDataSDK(Application app, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void track(EventBean event) {
        if (headerUpdater != null) {
            headerUpdater.updateHeader();
        }
        String line = "DataSDK " + traceId + " " + event + " " + header;
        System.out.println(line);
        EVENTS.add(line);
    }
}
