/*
 * A stateless static facade that forwards each analytics call to the AnalyticsHub singleton. The
 * event-style methods also pass the application Context from AppContextHolder, while the profile,
 * payment, item, level and page methods pass their arguments straight through. The class holds no
 * fields, so calls depend only on AnalyticsHub and AppContextHolder.
 */
package com.talmetec;

import com.w.vp.AnalyticsHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import sdk.core.common.internal.app.AppContextHolder;

public final class Analytics2 {
    /**
     * Sends an event identified by eventId with a single label.
     */
    public static void logEventWithName(String eventId, String label) {
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), eventId, label);
    }

    /**
     * Sends an event described only by a label, with no separate id.
     */
    public static void logEvent(String label) {
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), label);
    }

    /**
     * Sends an event whose attributes are given as string key/value pairs.
     */
    public static void logEventWithParams(String eventId, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), eventId, params);
    }

    /**
     * Like logEventWithParams, but also attaches an integer value through eventValue.
     */
    public static void logEventValue(String eventId, HashMap<String, String> params, int value) {
        AnalyticsHub.getInstance().eventValue(AppContextHolder.getInstance().getContext(), eventId, params, value);
    }

    /**
     * Only the keys of the map are sent; its values are discarded. For example, {"a":"x","b":"y"}
     * sends a list holding "a" and "b", in HashMap iteration order, which is unspecified.
     */
    public static void setFirstLaunchEvents(HashMap<String, String> events) {
        Set<String> keys = events.keySet();

        ArrayList<String> eventList = new ArrayList<>();
        eventList.addAll(keys);

        AnalyticsHub.getInstance().setFirstLaunchEvent(AppContextHolder.getInstance().getContext(), eventList);
    }

    /**
     * Signs the profile in with both a user id and a provider string.
     */
    public static void profileSignInWithId(String userId, String provider) {
        AnalyticsHub.getInstance().profileSignIn(userId, provider);
    }

    /**
     * Signs the profile in with a user id alone, using the single-argument overload.
     */
    public static void profileSignIn2(String userId) {
        AnalyticsHub.getInstance().profileSignIn(userId);
    }

    public static void logProfileSignOff() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    /**
     * Records a payment given as money, coin and source, with no item.
     */
    public static void logPaymentAmount(double money, double coin, int source) {
        AnalyticsHub.getInstance().pay(money, coin, source);
    }

    /**
     * Records a payment tied to an item, an amount and a unit price.
     */
    public static void logPay(double money, String item, int amount, double price, int source) {
        AnalyticsHub.getInstance().pay(money, item, amount, price, source);
    }

    public static void logBuy(String item, int amount, double price) {
        AnalyticsHub.getInstance().buy(item, amount, price);
    }

    public static void logUse(String item, int amount, double price) {
        AnalyticsHub.getInstance().use(item, amount, price);
    }

    /**
     * Records a bonus given as a coin quantity and an amount, with no item.
     */
    public static void logBonusAmount(double coin, int amount) {
        AnalyticsHub.getInstance().bonus(coin, amount);
    }

    public static void logBonus(String item, int amount, double price,int value) {
        AnalyticsHub.getInstance().bonus(item, amount, price, value);
    }

    /**
     * The three level methods report the start, failure (with reason) and finish (with result) of
     * a named level.
     */
    public static void startLevel2(String level) {
        AnalyticsHub.getInstance().startLevel(level);
    }

    public static void failLevel2(String level, String reason) {
        AnalyticsHub.getInstance().failLevel(level, reason);
    }

    public static void finishLevel2(String level, String result) {
        AnalyticsHub.getInstance().finishLevel(level, result);
    }

    public static void setPlayerLevel2(int amount) {
        AnalyticsHub.getInstance().setPlayerLevel(amount);
    }

    /**
     * Marks the start of a named page view; onPageEnd2 reports its end under the same pageName.
     */
    public static void onPageStart2(String pageName) {
        AnalyticsHub.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd2(String pageName) {
        AnalyticsHub.getInstance().onPageEnd(pageName);
    }
}
