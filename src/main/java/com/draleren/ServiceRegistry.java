/*
 * Builds one shared registry at class load, keyed by ServiceType.class and holding a
 * DefaultService at index 0, and returns that same map from getRegistry.
 */
package com.draleren;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.framework.module.base.EmptyMarker;
import app.core.framework.module.base.service.ServiceType;
import app.core.impl.service.DefaultService;

/**
 * 服务注册表类
 */
public final class ServiceRegistry implements EmptyMarker {
    /**
     * The map is public and static, so every instance and any caller share and can change this
     * single map.
     */
    public static final HashMap<Class, SparseArray<Object>> registryMap;
    static {
        registryMap = new HashMap<>();

        SparseArray<Object> serviceRegistry = new SparseArray<>();
        // Index 0 is the only entry, so looking up any other index in this SparseArray gives null.
        serviceRegistry.put(0, new DefaultService());
        registryMap.put(ServiceType.class, serviceRegistry);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the live static map rather than a copy, so a change made through it is seen by
        // all callers.
        return registryMap;
    }
}
