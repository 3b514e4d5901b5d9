package app.ads.common.base.registry.source;

/**
 * A service that the module framework looks up in its tables.
 */
public interface AdSource {
}
