// Stand-in for the ad SDK's device id collectors (outside code): IMEI from the telephony service
// (none without the phone permission), ANDROIDID from secure settings, ALLID both.
package com.qq.e.comm.plugin.device;

import android.content.Context;

import com.qq.e.comm.plugin.device.collector.AllIdCollector;
import com.qq.e.comm.plugin.device.collector.Collector;

public enum DeviceInfo {
    IMEI, ANDROIDID, ALLID;

    public Collector getCollector() {
        return this == ALLID ? AllIdCollector.INSTANCE : new Collector(this);
    }

    public String getValue(Context context) {
        return getCollector().getValue(context);
    }
}
