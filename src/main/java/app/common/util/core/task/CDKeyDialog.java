package app.common.util.core.task;

/**
 * 交给 TaskExecutor 执行的任务
 */
public abstract class CDKeyDialog implements Runnable {
}
