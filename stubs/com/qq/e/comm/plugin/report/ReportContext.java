// Stand-in for the ad SDK's report context (outside code): the ad a report is about.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class ReportContext {
    public String posId;
    public AdProductType productType;
    public String adId;
    public JSONObject adJson;

    public static ReportContext from(AdItem adItem) {
        ReportContext context = new ReportContext();
        if (adItem != null) {
            context.setPosId(adItem.getPosId()).setProductType(adItem.getProductType());
        }
        return context;
    }

    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ReportContext setProductType(AdProductType productType) {
        this.productType = productType;
        return this;
    }

    public ReportContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportContext setAdJson(JSONObject adJson) {
        this.adJson = adJson;
        return this;
    }

    @Override
    public String toString() {
        return "{posId=" + posId + ", productType=" + productType + ", adId=" + adId + "}";
    }
}
