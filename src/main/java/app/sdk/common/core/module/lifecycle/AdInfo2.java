/*
 * Lazily created singleton that registers itself once with the application's lifecycle callbacks;
 * registered listeners each get onCompleted(true) whenever any activity is destroyed, and every
 * other callback is empty.
 */
package app.sdk.common.core.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * 页面销毁时通知已注册的监听, 以便关闭挂在页面上的弹窗
 */
public class AdInfo2 implements Application.ActivityLifecycleCallbacks {
    public static AdInfo2 instance;
    /**
     * Copy-on-write so adding during a notification round is allowed; listeners are never removed,
     * so each fires on every later destruction, and one added twice fires twice.
     */
    public final CopyOnWriteArrayList<CompletionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so two first callers still register only one instance; AppContext must already
     * hold the application.
     */
    public static synchronized AdInfo2 initialized() {
        if (instance == null) {
            instance = new AdInfo2();
            AppContext.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void register(CompletionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (CompletionListener listener : listeners) {
            listener.onCompleted(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
