/*
 * Tracks the activity last created or resumed, held through a weak reference, and a count of
 * started activities, in one static instance registered as the application's lifecycle callbacks.
 * Until register runs, getCurrentActivity gives null and isForeground gives false. Starts and
 * stops raise and lower the count, so isForeground holds while at least one activity is started.
 */
package sdk.lib.core.common.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities: the one on top and how many are started.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public static AppLifecycle instance;
    public WeakReference<Activity> current;
    public int started;

    /**
     * The null check sits inside a synchronized method, so repeated calls never register a second
     * set of callbacks.
     */
    public static synchronized void register(Application application) {
        if (instance == null) {
            instance = new AppLifecycle();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Activity getCurrentActivity() {
        return instance == null || instance.current == null ? null : instance.current.get();
    }

    public static boolean isForeground() {
        return instance != null && instance.started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when it points at this activity, so a newer activity that has
        // already resumed stays current.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
