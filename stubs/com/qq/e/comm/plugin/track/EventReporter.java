// Stand-in for the ad SDK's event builder (outside code): the placement a report is about.
package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.ad.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static JSONObject buildEvent(ReportCallback callback) {
        JSONObject event = new JSONObject();
        try {
            event.put("posId", callback.getPosId());
        } catch (JSONException ignored) {
        }
        return event;
    }
}
