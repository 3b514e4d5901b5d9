package com.elvevo.analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.sdk.stats.SdkBridge;

/**
 * Static entry points that forward events and payments to SdkBridge.
 */
public final class AnalyticsFacade {
    private AnalyticsFacade() {
    }

    /**
     * Logs an event with a string value.
     */
    public static void logEvent(@NonNull String eventName, @NonNull String eventValue) {
        SdkBridge.getInstance().event(eventName, eventValue);
    }

    public static void payOrder(double orderType, double orderVal, int quantity) {
        SdkBridge.getInstance().pay(orderType, orderVal, quantity);
    }

    public static void payOrderDetailed(double orderType, String unitPrice, int quantity, double orderValue, int orderValueDecimal) {
        SdkBridge.getInstance().pay(orderType, unitPrice, quantity, orderValue, orderValueDecimal);
    }

    public static native void pQdhvbjUyzCYuRsvWMgz();


    /**
     * Logs an event with a map of string parameters.
     */
    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        SdkBridge.getInstance().event(eventName, params);
    }

}
