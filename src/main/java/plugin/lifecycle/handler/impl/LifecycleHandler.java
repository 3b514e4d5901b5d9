package plugin.lifecycle.handler.impl;

import app.ads.common.base.registry.source.AdSource;

/**
 * The registered implementation of its service (com.seltalor.ServiceRegistry).
 */
public class LifecycleHandler implements AdSource {
}
