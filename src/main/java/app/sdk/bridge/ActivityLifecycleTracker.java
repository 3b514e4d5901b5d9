package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.cache.task.ActivityLifecycleDispatcher;
import app.monitor.watch.ActivityLifecycleListener;

/**
 * The game activity's lifecycle, seen by the SDK's observers (GameSdkFacade among them).
 */
public class ActivityLifecycleTracker {

    private final LifecycleRegistry registry;
    private final ActivityLifecycleListener payLifecycle = new ActivityLifecycleDispatcher();

    public ActivityLifecycleTracker(Activity activity) {
        this.registry = new LifecycleRegistry((LifecycleOwner) activity);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        payLifecycle.onActivityCreated(activity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        payLifecycle.onActivityResumed(activity);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        payLifecycle.onActivityPaused(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
        payLifecycle.onActivityNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void showInterstitial(Activity activity, int requestCode, int resultCode, Intent data) {
        payLifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Back key: the game handles it through its key events, and the exit flow through applicationExit.
     */
    public void onHook() {
    }
}
