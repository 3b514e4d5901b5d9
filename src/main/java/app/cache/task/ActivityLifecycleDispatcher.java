/*
 * Forwards each lifecycle callback it receives to the matching method on the PayManager singleton,
 * passing the arguments unchanged. It holds no state of its own, so the order of calls is whatever
 * the caller delivers; warmUp only fetches the singleton.
 */
package app.cache.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.monitor.watch.ActivityLifecycleListener;

@ServiceImpl
public class ActivityLifecycleDispatcher implements ActivityLifecycleListener {
    @Override
    public void onActivityResumed(final Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(final Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(final Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityNewIntent(final Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onApplicationAttachBaseContext(final Application application, final Context context) {
        PayManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void init(final Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // The request and result codes and the data Intent go through untouched, so any matching
        // of request codes happens inside PayManager.
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void warmUp() {
        // The returned instance is discarded; the call exists only so that any first-use setup in
        // getInstance runs here rather than during a later callback.
        PayManager.getInstance();
    }
}
