package app.core.stats;

import app.core.util.EmptyMarker.core.app.Logger5;

/**
 * The registered implementation of its service (com.app.registry.ServiceRegistry).
 */
public class BaseAdRequest implements Logger5 {
}
