/*
 * Base class for analytics platforms in which every method has an empty body and init returns
 * false. A subclass overrides only the calls its platform supports and inherits no-ops for the
 * rest. It covers the same areas as the abstract platform interface, but here activity callbacks
 * are named onCreate, onResume and so on, and nothing is abstract.
 */
package app.core.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics platform that the hub loads by class name; each call that a plugin does not take does nothing.
 */
public abstract class AnalyticsPlugin {

    /**
     * Takes only the application, unlike the abstract platform's form, which also takes a base
     * context.
     */
    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * Returns false unless overridden, so a plugin without its own init reports no setup done.
     */
    public boolean init(Context context) {
        return false;
    }

    /**
     * Has no counterpart in the abstract platform interface. Subclasses decide what debug mode
     * changes.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    /**
     * The activity hooks take the activity and do nothing here. A plugin overrides those it needs.
     */
    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    /**
     * Takes the event ids as a list along with the context.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String value) {
    }

    public void event(Context context, String eventId, HashMap<String, String> values) {
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> values, int num) {
    }

    public void profileSignIn(String uid) {
    }

    public void profileSignIn(String provider, String uid) {
    }

    public void profileSignOff() {
    }

    public void startLevel(String level) {
    }

    /**
     * Both level results carry a status string that is passed to the plugin unchanged.
     */
    public void finishLevel(String level, String status) {
    }

    public void failLevel(String level, String status) {
    }

    /**
     * The item form and the coin form mirror the two bonus calls of the abstract platform.
     */
    public void bonus(String item, int count, double price, int source) {
    }

    public void bonus(double coin, int source) {
    }

    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    /**
     * The two pay forms take cash with either a coin amount or an item, a count, a price and a
     * source.
     */
    public void pay(double cash, double coin, int source) {
    }

    public void pay(double cash, String item, int count, double price, int source) {
    }

    public void setPlayerLevel(int level) {
    }

    public void setAccountId(String accountId) {
    }

    /**
     * The map's values are objects, so plugins receive them untyped.
     */
    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void trackCustomParameter(String value) {
    }
}
