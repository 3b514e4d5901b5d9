// Stand-in for the ad SDK's report callback (outside code): the placement an ad list was loaded for.
package com.qq.e.comm.plugin.ad;

public interface ReportCallback {
    String getPosId();

    AdProductType getProductType();
}
