package app.analytics.reporting;

import app.analytics.core.registry.analytics.app.ActivityUtils;

/**
 * The registered implementation of its service (com.evvalin.ProviderRegistry).
 */
public class AppContextHolder implements ActivityUtils {
}
