package app.monitor.watch;

/**
 * Lifecycle service contract
 */
public interface LifecycleService {
}
