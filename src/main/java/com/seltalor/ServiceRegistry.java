/*
 * Supplies a fixed lookup table that maps AdSource.class to a SparseArray holding a single
 * LifecycleHandler at key 0.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.common.base.registry.RegistryProvider;
import app.ads.common.base.registry.source.AdSource;
import plugin.lifecycle.handler.impl.LifecycleHandler;

public final class ServiceRegistry implements RegistryProvider {
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LifecycleHandler());
        registry.put(AdSource.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so a caller's changes affect every later lookup.
        return registry;
    }
}
