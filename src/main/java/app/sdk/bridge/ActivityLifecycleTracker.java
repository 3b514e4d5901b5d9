/*
 * Forwards the game activity's lifecycle callbacks to several listeners. It drives a
 * LifecycleRegistry owned by the activity, so observers added through getLifecycle() get the
 * standard events. It passes the same moments to a payment lifecycle dispatcher, the social agent
 * manager and the analytics hub. The activity must call each method from its matching callback.
 * onCreate also starts the network manager with the facade's app id and channel, and those read
 * the facade's context, so GameSdkFacade.initContext has to have run first.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.cache.task.ActivityLifecycleDispatcher;
import app.monitor.watch.ActivityLifecycleListener;
import com.zendania.social.SocialAgentManager;

import celb.work.FakeManager;
import com.w.vp.AnalyticsHub;
import com.ui.ExitDialogActivity;

/**
 * The game activity's lifecycle, seen by the SDK's observers (GameSdkFacade among them) and handed
 * to the social agents.
 */
public class ActivityLifecycleTracker {

    private final LifecycleRegistry registry;
    private final ActivityLifecycleListener payLifecycle = new ActivityLifecycleDispatcher();
    private final Activity activity;

    public ActivityLifecycleTracker(Activity activity) {
        // The cast means the activity being tracked must implement LifecycleOwner, or construction
        // throws ClassCastException.
        this.registry = new LifecycleRegistry((LifecycleOwner) activity);
        this.activity = activity;
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // The registry event goes out first, so lifecycle observers such as the facade's ON_CREATE
        // handler run before the payment, social and analytics listeners.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        payLifecycle.onActivityCreated(activity);
        SocialAgentManager.getInstance().activityOnCreate(activity);
        FakeManager.initNetMgr(GameSdkFacade.getInstance().getAppid(), GameSdkFacade.getInstance().getChannel(), activity);
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    /**
     * Start and stop reach only the registry and the social agents; the payment dispatcher and the
     * analytics hub get no such call.
     */
    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        SocialAgentManager.getInstance().activityonStart(activity);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        payLifecycle.onActivityResumed(activity);
        SocialAgentManager.getInstance().activityOnResume(activity);
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        payLifecycle.onActivityPaused(activity);
        SocialAgentManager.getInstance().activityOnPause(activity);
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        SocialAgentManager.getInstance().activityOnDestroy(activity);
        AnalyticsHub.getInstance().activityOnDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The new intent replaces the activity's own, so later getIntent() reads, such as the
        // facade's launch option, see the new data.
        activity.setIntent(intent);
        payLifecycle.onActivityNewIntent(intent);
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Relays onActivityResult's arguments unchanged to the payment dispatcher, the social agents
     * and the analytics hub.
     */
    public void showInterstitial(Activity activity, int requestCode, int resultCode, Intent data) {
        payLifecycle.onActivityResult(activity, requestCode, resultCode, data);
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Back key: the exit dialog.
     */
    public void onHook() {
        activity.startActivity(new Intent(activity, ExitDialogActivity.class));
    }
}
