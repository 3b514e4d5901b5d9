package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ui.ExitDialogActivity;

/**
 * The game activity's lifecycle, seen by the SDK's observers (GameSdkFacade among them).
 */
public class ActivityLifecycleTracker {

    private final LifecycleRegistry registry;
    private final Activity activity;

    public ActivityLifecycleTracker(Activity activity) {
        this.registry = new LifecycleRegistry((LifecycleOwner) activity);
        this.activity = activity;
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void showInterstitial(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back key: the exit dialog.
     */
    public void onHook() {
        activity.startActivity(new Intent(activity, ExitDialogActivity.class));
    }
}
