/*
 * Declares every call an analytics platform must implement: application and activity lifecycle,
 * events, levels, economy, pages, profile, and common and custom parameters. It extends
 * SingletonFactory for its instances. A single shared ConfigPaths turns a configuration name into
 * a resource-style name.
 */
package app.core.analytics.platform.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.common.util.helper.base.SingletonFactory;

/**
 * An analytics platform as the host sees it: application and activity lifecycle, events, pay, levels,
 * pages and profile. Instances are singletons by class.
 */
public abstract class EmptyMarker extends SingletonFactory {

    /**
     * Shared by every caller. ConfigPaths has no fields, so one instance serves all of them.
     */
    public static final ConfigPaths DEFAULT = new ConfigPaths();

    public static ConfigPaths getDefault() {
        return DEFAULT;
    }

    /**
     * Where the platform's configuration entries stand: a config name as a resource name.
     */
    public static class ConfigPaths {
        /**
         * Lower-cases with Locale.ROOT so the device language cannot change the result. It then
         * replaces each character outside a-z, 0-9 and underscore with an underscore. Example:
         * "Ad-Config.v2" becomes "ad_config_v2". A null name throws NullPointerException.
         */
        public String resolvePath(String name) {
            return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        }
    }

    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnResume(Activity activity);

    public abstract void applicationAttachBaseContext(Application application, Context base);

    public abstract void applicationOnCreate(Application application);

    public abstract void init(Context context);

    /**
     * There are two bonus forms: a coin amount, or an item with a count and a unit price. Both
     * take an int source.
     */
    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int count, double price, int source);

    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    /**
     * There are three event forms: an id alone, an id with one string value, or an id with a map
     * of values. eventValue adds an int num to the map form.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> values);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> values, int num);

    public abstract void limitedEvent(Context context, String eventId, HashMap<String, String> values);

    public abstract void startLevel(String levelId);

    public abstract void finishLevel(String levelId, String score);

    public abstract void failLevel(String levelId, String reason);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    /**
     * A payment carries cash plus either a coin amount or an item with a count and a unit price,
     * and an int source.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int count, double price, int source);

    public abstract void profileSignIn(String uid);

    /**
     * Sign-in takes a uid alone or a provider with a uid. profileSignOff takes no arguments.
     */
    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setAccountId(String accountId);

    /**
     * Receives a list of event ids along with a context.
     */
    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setPlayerLevel(int level);

    /**
     * Common parameters are given as a map of objects, while custom parameters are given as one
     * string.
     */
    public abstract void trackCommonParameter(Map<String, Object> map);

    public abstract void trackCustomParameter(String value);
}
