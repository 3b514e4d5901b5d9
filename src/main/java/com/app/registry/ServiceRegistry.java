/*
 * A fixed registry that maps an interface class to implementations stored by slot in a
 * SparseArray. The static initializer fills it once, and getServices returns that same shared
 * static map.
 */
package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.stats.BaseAdRequest;
import app.core.util.EmptyMarker.core.app.Logger5;
import app.core.util.EmptyMarker.core.EmptyMarker;

public final class ServiceRegistry implements EmptyMarker {
	
	// Maps each interface class to its implementations, indexed by slot
	public static final HashMap<Class, SparseArray<Object>> services;
	
	static {
		services = new HashMap<>();
		
		final SparseArray<Object> loggers = new SparseArray<>();
		// Slot 0 is the only entry, so lookups under Logger5 at any other slot find nothing.
		loggers.put(0, new BaseAdRequest());
		
		services.put(Logger5.class, loggers);
	}
	
	@Override
	public HashMap<Class, SparseArray<Object>> getServices() {
		return services;
	}
}
