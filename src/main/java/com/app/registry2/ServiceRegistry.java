/*
 * Builds a fixed service table once, at class load, and hands it out through getRegistry; its only
 * entry maps LifecycleService to an EmptyMarker at index 0.
 */
package com.app.registry2;

import android.util.SparseArray;

import java.util.HashMap;

import framework.core.module.api.service.RegistryProvider;
import app.monitor.watch.LifecycleService;

/**
 * Maps each service interface to its registered implementations.
 */
public final class ServiceRegistry implements RegistryProvider {

    public static final HashMap<Class, SparseArray<Object>> REGISTRY = new HashMap<>();

    static {
        SparseArray<Object> ServiceIndex = new SparseArray<>();
        ServiceIndex.put(0, new app.lifecycle.service.EmptyMarker());
        REGISTRY.put(LifecycleService.class, ServiceIndex);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so a change made by one caller is seen by every
        // later caller.
        return REGISTRY;
    }
}
