package app.core.impl.service;

import app.core.framework.module.base.service.ServiceType;

/**
 * The registered implementation of its service (com.draleren.ServiceRegistry).
 */
public class DefaultService implements ServiceType {
}
