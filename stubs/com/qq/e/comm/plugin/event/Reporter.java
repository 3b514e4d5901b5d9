// Stand-in for the ad SDK's exposure-check reporter (outside code): prints each report.
package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.data.AdAttributes;

public class Reporter {
    public static void report(int step, AdProductType productType, AdAttributes attributes) {
        System.out.println("Reporter.report " + step + " " + productType);
    }
}
