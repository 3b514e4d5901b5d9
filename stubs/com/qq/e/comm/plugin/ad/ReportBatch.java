// Stand-in for the ad SDK's batched filter report (outside code): collects (ad id, reason) pairs and
// prints them on flush.
package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;

public class ReportBatch {
    public final List<String> items = new ArrayList<>();

    public void add(String adId, int reason) {
        items.add(adId + ":" + reason);
    }

    public void flush() {
        if (!items.isEmpty()) {
            System.out.println("ReportBatch " + items);
            items.clear();
        }
    }
}
