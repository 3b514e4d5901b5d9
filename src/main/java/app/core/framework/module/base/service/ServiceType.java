package app.core.framework.module.base.service;

/**
 * A service that the module framework looks up in its tables.
 */
public interface ServiceType {
}
