/*
 * Sends timing values to ReportManager, each method under its own fixed event code.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

// Durations go out under the event code that ReportUtil2 pairs with each report
public class TimeReport {
    public static void reportDuration(ReportContext ctx, long duration) {
        // The long duration is narrowed to an int by the cast, so only its low 32 bits are sent.
        ReportManager.reportEvent(9411007, ctx, null, Integer.valueOf((int) duration), null);
    }

    public static void reportDuration(ReportContext ctx, long startTime, long endTime) {
        // The span is end minus start, so 1500 to 1820 reports 320.
        reportDuration(ctx, endTime - startTime);
    }

    public static void reportElapsed(ReportContext ctx, long duration) {
        ReportManager.reportEvent(9411006, ctx, null, Integer.valueOf((int) duration), null);
    }

    public static void reportDelay(ReportContext ctx, long duration) {
        ReportManager.reportEvent(9411004, ctx, null, Integer.valueOf((int) duration), null);
    }

    public static void reportCost(ReportContext ctx, long duration) {
        ReportManager.reportEvent(9411008, ctx, null, Integer.valueOf((int) duration), null);
    }
}
