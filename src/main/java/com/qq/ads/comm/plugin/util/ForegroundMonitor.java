/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and keeps
 * a list of tasks that may drop out when the app changes sides. The callbacks only run once
 * register has been given the Application. Until the first switch, isForeground asks DeviceInfo
 * once and caches the answer in state. Switches update state at once, while every read or change
 * of pendingTasks is posted through MainThreadExecutor.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.AdRequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundMonitor {

    public Context appContext;
    /**
     * Hash code of the activity taken to be on screen. A value of 0 means none is tracked, and the
     * callbacks read it as the app being in the background.
     */
    public int activeActivityHash;
    public final List<LifecycleTask> pendingTasks = new ArrayList<>();
    public volatile int state = State.UNKNOWN;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            int previousHash = activeActivityHash;
            activeActivityHash = activity != null ? activity.hashCode() : previousHash;
            // A start while nothing is tracked switches to foreground. For example, A starts and
            // the app goes to foreground. B then starts, the hash becomes B, and no switch
            // happens.
            if (previousHash == 0) {
                switchToForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int previousHash = activeActivityHash;
            if (activity != null) {
                activeActivityHash = activity.hashCode();
            }
            if (previousHash == 0) {
                switchToForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // When nothing is tracked, the pausing activity is adopted so that its later stop can
            // still switch to background.
            if (activeActivityHash == 0 && activity != null) {
                activeActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the tracked activity's stop switches to background. With A and then B started,
            // A stopping does nothing, while B stopping clears the hash and switches.
            if (activity != null && activity.hashCode() == activeActivityHash) {
                activeActivityHash = 0;
                switchToBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public static ForegroundMonitor getInstance() {
        return ForegroundMonitor.InstanceHolder.getInstance();
    }

    public void register(Context context) {
        // appContext is kept for isForeground even when it is not an Application. In that case no
        // callbacks are registered, and state only changes through the lazy check.
        appContext = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addTask(final LifecycleTask task) {
        if (task != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Duplicate adds are ignored, since contains compares with equals.
                    if (!pendingTasks.contains(task)) {
                        pendingTasks.add(task);
                    }
                }
            });
        }
    }

    public boolean addDelayedTask(final ForegroundMonitor.DelayedLifecycleTask task) {
        // Delayed tasks are accepted only in the foreground. Otherwise the method returns false
        // and queues nothing.
        if (!isForeground()) {
            return false;
        } else {
            addTask(task);
            AdRequestHelper config = SdkContext.getInstance().getConfig();
            // The delay comes from the SDK config, defaulting to 2000 ms.
            long delayInMillis = config.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), 2000);
            MainThreadExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    // removeTask only posts the removal, so onDelayed runs before the task leaves
                    // the list. It also runs if a lifecycle switch already removed the task.
                    removeTask(task);
                    if (task != null) {
                        task.onDelayed();
                    }
                }
            }, delayInMillis);
            return true;
        }
    }

    public void removeTask(final ForegroundMonitor.LifecycleTask task) {
        if (task != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    pendingTasks.remove(task);
                }
            });
        }

    }

    public boolean isForeground() {
        if (state == ForegroundMonitor.State.UNKNOWN) {
            state = DeviceInfo.isAppInForeground(appContext) ? ForegroundMonitor.State.FOREGROUND : ForegroundMonitor.State.BACKGROUND;
        }

        return state == ForegroundMonitor.State.FOREGROUND;
    }

    private void switchToForeground() {
        state = ForegroundMonitor.State.FOREGROUND;
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    ForegroundMonitor.LifecycleTask task = (ForegroundMonitor.LifecycleTask) iterator.next();
                    // Each task decides whether a foreground switch ends it. Tasks that return
                    // false stay queued.
                    if (task.shouldRemoveOnForeground()) {
                        iterator.remove();
                    }
                }

            }
        });
    }

    private void switchToBackground() {
        state = ForegroundMonitor.State.BACKGROUND;
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = pendingTasks.iterator();

                while (iterator.hasNext()) {
                    ForegroundMonitor.LifecycleTask task = (ForegroundMonitor.LifecycleTask) iterator.next();
                    if (task.shouldRemoveOnBackground()) {
                        iterator.remove();
                    }
                }

            }
        });
    }

    public static class InstanceHolder {
        public static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    public interface DelayedLifecycleTask extends ForegroundMonitor.LifecycleTask {
        void onDelayed();
    }

    public interface LifecycleTask {
        boolean shouldRemoveOnForeground();

        boolean shouldRemoveOnBackground();
    }

    public static class State {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }
}
