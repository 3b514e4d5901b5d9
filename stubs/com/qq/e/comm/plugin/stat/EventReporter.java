// Stand-in for the ad SDK's statistics event reporter (outside code): prints each event.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.base.ReportCallback;

import org.json.JSONObject;

public class EventReporter {
    public static void report(int code, JSONObject event, ReportCallback callback, String extra) {
        System.out.println("EventReporter.report " + code + " " + event);
    }
}
