package com.elvevo.analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;

import com.w.vp.AnalyticsHub;

import sdk.core.common.internal.app.AppContextHolder;

/**
 * Static entry points that forward events and payments to the analytics hub.
 */
public final class AnalyticsFacade {
    private AnalyticsFacade() {
    }

    /**
     * Logs an event with a string value.
     */
    public static void logEvent(@NonNull String eventName, @NonNull String eventValue) {
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), eventName, eventValue);
    }

    public static void payOrder(double orderType, double orderVal, int quantity) {
        AnalyticsHub.getInstance().pay(orderType, orderVal, quantity);
    }

    public static void payOrderDetailed(double orderType, String unitPrice, int quantity, double orderValue, int orderValueDecimal) {
        AnalyticsHub.getInstance().pay(orderType, unitPrice, quantity, orderValue, orderValueDecimal);
    }

    public static native void pQdhvbjUyzCYuRsvWMgz();


    /**
     * Logs an event with a map of string parameters.
     */
    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), eventName, params);
    }

}
