package app.core.framework.module.base;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of the module framework: each service interface with its registered implementations.
 */
public interface EmptyMarker {

    HashMap<Class, SparseArray<Object>> getRegistry();
}
