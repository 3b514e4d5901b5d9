package Singleton.util.context.util.ui.util;

/**
 * Value type that CDKeyDialog.load yields
 */
public interface LifecycleService {
}
