package app.analytics.core.registry.analytics.app;

/**
 * A service that the module framework looks up in its tables.
 */
public interface ActivityUtils {
}
