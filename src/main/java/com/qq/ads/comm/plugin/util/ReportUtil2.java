/*
 * Maps ad lifecycle moments to fixed numeric event codes and forwards them to ReportManager or
 * TimeReport. A ReportContext or ReportParams is built only where a method needs one. Most methods
 * are single-call wrappers that differ only in the code and value they send.
 * reportInterstitialError chooses its code from the product type and an error flag, and attaches
 * error details only on the error path. No state is kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class ReportUtil2 {

    /**
     * Each entry is optional: a null exception or event name leaves that entry out, so with both
     * null the params are empty.
     */
    public static ReportParams buildErrorParams(Exception e, String eventName) {
        ReportParams params = new ReportParams();
        if (e != null) {
            String msg = e.getMessage();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 154), msg);
        }
        if (eventName != null) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 90), eventName);
        }
        return params;
    }

    public static void reportInterstitialError(AdProductType productType, boolean isError,
                                                ReportContext ctx, int value, Exception e) {
        int category;
        // Only the two interstitial product types report, and any other type returns silently. For
        // example, UNIFIED_INTERSTITIAL with isError false sends 1031008 with no params.
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // 全屏插屏
            category = isError ? 1030009 : 1030007;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            // 普通插屏
            category = isError ? 1031007 : 1031008;
        } else {
            return;
        }
        ReportParams params = null;
        // Success reports carry null params, and e is ignored unless isError is true.
        if (isError) {
            params = buildErrorParams(e, null);
        }
        ReportManager.reportResult(category, ctx, Integer.valueOf(value), params);
    }

    public static void reportLoadSuccess(AdItem adItem) {
        ReportContext ctx = ReportContext.from(adItem);
        ReportManager.reportEvent(1130103, ctx);
    }

    public static void reportLoadTimings(AdItem adItem, int eventCode,
                                          long startTime, long endTime) {
        ReportContext ctx = ReportContext.from(adItem);
        // eventCode, startTime and endTime travel as params of event 1130105, while the two value
        // slots of reportEvent stay null.
        ReportParams params = new ReportParams()
                .put(HexDecryptUtils.decrypt(new byte[]{}, 29), Integer.valueOf(eventCode))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 226), Long.valueOf(startTime))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 41), Long.valueOf(endTime));
        ReportManager.reportEvent(1130105, ctx, null, null, params);
    }

    public static void reportSplashShown(ReportContext ctx) {
        // Shown and hidden share code 1401007 and differ only by the result value: 1001 here and
        // 1002 in reportSplashHidden.
        ReportManager.reportResult(1401007, ctx, Integer.valueOf(1001));
    }

    /**
     * The single-value 94110xx methods each pass value as the only reported value. F sends
     * 9411000, G 9411001, E 9411002, H 9411003 and C 9411004. Alt sends 9411006, this method
     * 9411007 and D 9411008.
     */
    public static void reportEventCode(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411007, ctx, Integer.valueOf(value));
    }

    public static void reportDuration(ReportContext ctx, long duration) {
        // reportDuration and reportDurations use the two TimeReport.reportDuration overloads. The
        // Alt, C and D variants route to reportElapsed, reportDelay and reportCost instead.
        TimeReport.reportDuration(ctx, duration);
    }

    public static void reportDurations(ReportContext ctx, long startTime, long endTime) {
        TimeReport.reportDuration(ctx, startTime, endTime);
    }

    public static void reportWithParams(ReportContext ctx, ReportParams params) {
        // Event 9411005 always carries the fixed value 3 alongside the caller's params.
        ReportManager.reportEvent(9411005, ctx, Integer.valueOf(3), params);
    }

    public static void reportToggle(boolean isOn, ReportContext ctx) {
        // The flag selects 1030023 when on and 1030022 when off, with no value or params.
        int category = isOn ? 1030023 : 1030022;
        ReportManager.reportEvent(category, ctx);
    }

    public static void reportToggleWithParams(boolean isOn, ReportContext ctx, ReportParams params) {
        // Same on/off pattern with codes 1030020 and 1030017, but the params are forwarded in the
        // last slot.
        int category = isOn ? 1030020 : 1030017;
        ReportManager.reportEvent(category, ctx, null, null, params);
    }

    public static void reportLoadTimingsAlt(AdItem adItem, int eventCode,
                                             long startTime, long endTime) {
        ReportContext ctx = ReportContext.from(adItem);
        // Same shape as reportLoadTimings but sends event 1130104, with its param keys fetched by
        // separate decrypt calls.
        ReportParams params = new ReportParams()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 206), Integer.valueOf(eventCode))
                .put(HexDecryptUtils.decrypt(new byte[]{}, 179), Long.valueOf(startTime))
                .put(HexDecryptUtils.decrypt(new byte[]{}, 50), Long.valueOf(endTime));
        ReportManager.reportEvent(1130104, ctx, null, null, params);
    }

    public static void reportSplashHidden(ReportContext ctx) {
        ReportManager.reportResult(1401007, ctx, Integer.valueOf(1002));
    }

    public static void reportEventCodeAlt(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411006, ctx, Integer.valueOf(value));
    }

    public static void reportDurationAlt(ReportContext ctx, long duration) {
        TimeReport.reportElapsed(ctx, duration);
    }

    public static void reportFailureState(ReportContext ctx) {
        // The value-free state events are start 1401000, close 1401002 and failure 1401005; pause
        // instead uses 1030013.
        ReportManager.reportEvent(1401005, ctx);
    }

    public static void reportEventCodeC(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411004, ctx, Integer.valueOf(value));
    }

    public static void reportDurationC(ReportContext ctx, long duration) {
        TimeReport.reportDelay(ctx, duration);
    }

    public static void reportCompleteState(ReportContext ctx) {
        // Completion uses the 9411 family with fixed value 3, rather than a 1401 state code.
        ReportManager.reportEvent(9411009, ctx, Integer.valueOf(3));
    }

    public static void reportEventCodeD(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411008, ctx, Integer.valueOf(value));
    }

    public static void reportDurationD(ReportContext ctx, long duration) {
        TimeReport.reportCost(ctx, duration);
    }

    public static void reportStartState(ReportContext ctx) {
        ReportManager.reportEvent(1401000, ctx);
    }

    public static void reportEventCodeE(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411002, ctx, Integer.valueOf(value));
    }

    public static void reportCloseState(ReportContext ctx) {
        ReportManager.reportEvent(1401002, ctx);
    }

    public static void reportEventCodeF(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411000, ctx, Integer.valueOf(value));
    }

    public static void reportPauseState(ReportContext ctx) {
        ReportManager.reportEvent(1030013, ctx);
    }

    public static void reportEventCodeG(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411001, ctx, Integer.valueOf(value));
    }

    public static void reportEventCodeH(ReportContext ctx, int value) {
        ReportManager.reportEvent(9411003, ctx, Integer.valueOf(value));
    }

    public static void reportEventCodeI(ReportContext ctx, int value) {
        // Unlike the other single-value methods, value goes in the second value slot here, with
        // null before it and null params after.
        ReportManager.reportEvent(1401001, ctx, null, Integer.valueOf(value), null);
    }
}
