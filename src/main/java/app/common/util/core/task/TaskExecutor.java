/*
 * Shared entry point that hands each Runnable to AppExecutors' background executor; it holds no
 * state of its own.
 */
package app.common.util.core.task;

import sdk.lib.core.common.base.utils.AppExecutors;

/**
 * 后台线程池
 */
public final class TaskExecutor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        AppExecutors.backgroundExecutor.execute(runnable);
    }
}
