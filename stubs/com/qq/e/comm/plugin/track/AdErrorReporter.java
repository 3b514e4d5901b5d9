// Stand-in for the ad SDK's load error reporter (outside code): prints each error.
package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.report.ReportContext;

public class AdErrorReporter {
    public static void report(ReportContext context, int errorCode, boolean warning) {
        System.out.println("AdErrorReporter.report " + errorCode + " " + context);
    }
}
