/*
 * Declares the calls a reporting platform implements, all abstract, so a subclass must supply each
 * one.
 */
package app.core.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * A reporting platform: start-up, activity lifecycle, events and payments.
 */
public abstract class CDKeyDialog {

    /**
     * Returns a boolean from start-up that the subclass decides.
     */
    public abstract boolean initialize(Context context);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onEvent(Context context, String eventId);

    /**
     * Adds one tag string to an event id. trackEvent instead sends a property map under a category
     * id.
     */
    public abstract void onEventWithLabel(Context context, String eventId, String eventTag);

    public abstract void trackEvent(Context context, String categoryId, HashMap<String, String> properties);

    public abstract void reportPayment(double money, double coins, int source);

    /**
     * Carries cash, a currency type, an int coin amount, a buying price and an int store id.
     */
    public abstract void reportPaymentDetailed(double cash, String currencyType, int coinsAmount, double buyingPrice, int storeId);
}
