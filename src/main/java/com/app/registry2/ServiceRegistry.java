package com.app.registry2;

import android.util.SparseArray;

import java.util.HashMap;

import framework.core.module.api.service.RegistryProvider;
import framework.core.module.api.service.lifecycle.LifecycleService;

/**
 * Maps each service interface to its registered implementations.
 */
public final class ServiceRegistry implements RegistryProvider {

    public static final HashMap<Class, SparseArray<Object>> REGISTRY = new HashMap<>();

    static {
        SparseArray<Object> ServiceIndex = new SparseArray<>();
        ServiceIndex.put(0, new framework.core.impl.lifecycle.LifecycleServiceImpl());
        REGISTRY.put(LifecycleService.class, ServiceIndex);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return REGISTRY;
    }
}
