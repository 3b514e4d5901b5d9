package framework.core.module.api.service;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of the module framework: each service interface with its registered implementations.
 */
public interface RegistryProvider {

    HashMap<Class, SparseArray<Object>> getRegistry();
}
