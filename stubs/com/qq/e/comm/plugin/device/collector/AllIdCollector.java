// Stand-in for the ad SDK's all-id collector (outside code): collects IMEI and Android id once.
package com.qq.e.comm.plugin.device.collector;

import android.content.Context;

import com.qq.e.comm.plugin.device.DeviceInfo;

public class AllIdCollector extends Collector {
    public static final AllIdCollector INSTANCE = new AllIdCollector();

    private volatile String ids;

    private AllIdCollector() {
        super(DeviceInfo.ALLID);
    }

    public void collect(Context context, boolean refresh) {
        if (ids == null || refresh) {
            ids = DeviceInfo.IMEI.getValue(context) + "," + DeviceInfo.ANDROIDID.getValue(context);
        }
    }

    @Override
    public String getValue(Context context) {
        collect(context, false);
        return ids;
    }
}
