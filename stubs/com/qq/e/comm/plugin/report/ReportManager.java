// Stand-in for the ad SDK's report service (outside code). Nothing is sent: each report is printed
// and kept in SENT as {code, context, values..., params} in call order.
package com.qq.e.comm.plugin.report;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportManager {
    public static final List<Object[]> SENT = new CopyOnWriteArrayList<>();

    private static void keep(String kind, Object... report) {
        SENT.add(report);
        System.out.println("ReportManager." + kind + " " + Arrays.toString(report));
    }

    public static void init() {
    }

    public static void report(int code, ReportContext context) {
        keep("report", code, context);
    }

    public static void report(int code, ReportContext context, Integer value) {
        keep("report", code, context, value);
    }

    public static void report(int code, ReportContext context, Integer value, ReportParams params) {
        keep("report", code, context, value, params);
    }

    public static void report(EventRequest request) {
        keep("report", request.getCode(), request.getContext(), request.getId(), request.getEventCode(),
                request.getParams());
    }

    public static void reportEvent(int code, ReportContext context) {
        keep("reportEvent", code, context);
    }

    public static void reportEvent(int code, ReportContext context, Integer value) {
        keep("reportEvent", code, context, value);
    }

    public static void reportEvent(int code, ReportContext context, Integer value, ReportParams params) {
        keep("reportEvent", code, context, value, params);
    }

    public static void reportEvent(int code, ReportContext context, Integer value, Integer value2, ReportParams params) {
        keep("reportEvent", code, context, value, value2, params);
    }

    public static void reportEventWithValue(int code, ReportContext context, int value) {
        keep("reportEventWithValue", code, context, value);
    }

    public static void reportWithValue(int code, ReportContext context, Integer value) {
        keep("reportWithValue", code, context, value);
    }

    public static void reportResult(int code, ReportContext context, Integer value) {
        keep("reportResult", code, context, value);
    }

    public static void reportResult(int code, ReportContext context, Integer value, ReportParams params) {
        keep("reportResult", code, context, value, params);
    }

    public static void reportBatch(int code, ReportContext context, int value, ReportParams params) {
        keep("reportBatch", code, context, value, params);
    }

    public static void reportInstant(int code, ReportContext context, int value, ReportParams params) {
        keep("reportInstant", code, context, value, params);
    }
}
