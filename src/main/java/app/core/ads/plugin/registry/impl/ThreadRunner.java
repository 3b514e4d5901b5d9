package app.core.ads.plugin.registry.impl;

/**
 * A service that the module framework looks up in its tables.
 */
public interface ThreadRunner {
}
