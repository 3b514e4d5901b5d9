package app.analytics.core.registry.analytics;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of the module framework: each service interface with its registered implementations.
 */
public interface EmptyMarker {

    HashMap<Class, SparseArray<Object>> getProviders();
}
