/*
 * Holds one process-wide map from a service interface to a SparseArray of its implementations. The
 * map is filled once when the class loads, with a MainThreadRunner at index 0 under ThreadRunner.
 * getRegistry hands back this same shared static map.
 */
package com.components;

import android.util.SparseArray;

import java.util.HashMap;

import app.common.util.helper.support.MainThreadRunner;
import app.core.ads.plugin.registry.impl.ThreadRunner;
import app.core.ads.plugin.registry.RegistryProvider;

final public class ComponentRegistry implements RegistryProvider {
    final public static HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<Object>();
        sparseArray.put(0, new MainThreadRunner());
        registry.put(ThreadRunner.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
