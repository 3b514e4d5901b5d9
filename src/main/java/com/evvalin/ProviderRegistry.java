/*
 * Builds a static map keyed by class, where each value is an index-to-object table, and exposes it
 * through getProviders. The static initializer registers one AppContextHolder at index 0 under
 * ActivityUtils.
 */
package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.core.registry.analytics.EmptyMarker;
import app.analytics.core.registry.analytics.app.ActivityUtils;
import app.analytics.reporting.AppContextHolder;

public final class ProviderRegistry implements EmptyMarker {
    public static final HashMap<Class, SparseArray<Object>> providers;

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared map itself, so any change made through it is seen by every caller.
        return providers;
    }

    static {
        providers = new HashMap();
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new AppContextHolder());
        providers.put(ActivityUtils.class, sparseArray);
    }
}
