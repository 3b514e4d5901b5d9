package sdk.core.impl.common.util;

/**
 * Runs the social agents' calls on the main thread, after the current one.
 */
public class Scheduler {

    public static void schedule(Runnable runnable) {
        app.common.util.helper.base.Scheduler.post(runnable);
    }
}
