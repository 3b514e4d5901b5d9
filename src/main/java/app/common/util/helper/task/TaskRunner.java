/*
 * Runs runnables on the shared background executor of AppExecutors. INSTANCE is the only instance
 * this class creates.
 */
package app.common.util.helper.task;

import sdk.lib.core.common.base.utils.AppExecutors;

/**
 * 后台任务执行
 */
public final class TaskRunner {

    public static final TaskRunner INSTANCE = new TaskRunner();

    public static TaskRunner adView() {
        return INSTANCE;
    }

    public void adInfo2(Runnable runnable) {
        AppExecutors.backgroundExecutor.execute(runnable);
    }
}
