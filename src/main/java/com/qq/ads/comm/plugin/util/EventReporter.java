/*
 * Sends two kinds of SDK events through ReportManager: each builds an EventRequest with a fixed
 * event id, the ad id and an error code, attaches the caller's ReportContext, adds named
 * parameters and reports it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.EventRequest;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class EventReporter {
    /**
     * Besides the message, this variant records the current status value from the SdkContext
     * singleton's config at the time of the call.
     */
    public static void reportSdkEvent(long nAduId, int nErrorCode, String szErrorMsg, ReportContext context) {
        EventRequest reportRequest = new EventRequest(2020001).setId(nAduId).setCode(nErrorCode);
        reportRequest.setContext(context);
        int statusValue = SdkContext.getInstance().getConfig().getStatus().getValue();
        ReportParams reportParams = new ReportParams();
        reportRequest.setParams(reportParams.put(HexDecryptUtils.decrypt(new byte[]{-67, -55}, 211),
                Integer.valueOf(statusValue))
                .put(Base64DecryptUtils.decrypt(new byte[0], 76), szErrorMsg));
        ReportManager.report(reportRequest);
    }

    /**
     * Skips the config lookup and sends only the message, under a different event id.
     */
    public static void reportSimpleSdkEvent(long nAduId, int nErrorCode, String szErrorMsg, ReportContext context) {
        EventRequest reportRequest = new EventRequest(2020002).setId(nAduId).setCode(nErrorCode);
        reportRequest.setContext(context);
        ReportParams reportParams = new ReportParams();
        reportRequest.setParams(reportParams.put(HexDecryptUtils.decrypt(new byte[]{0, 117}, 118), szErrorMsg));
        ReportManager.report(reportRequest);
    }
}
