// Stand-in for the ad SDK's ad data as the rule chain reads it (outside code).
package com.qq.e.comm.plugin.data;

import com.qq.e.comm.plugin.ad.AdProductType;

public class AdItem {
    public String posId;
    public AdProductType productType;
    public AdAttributes attributes;

    public String getPosId() {
        return posId;
    }

    public AdProductType getProductType() {
        return productType;
    }

    public AdAttributes getAttributes() {
        return attributes;
    }
}
