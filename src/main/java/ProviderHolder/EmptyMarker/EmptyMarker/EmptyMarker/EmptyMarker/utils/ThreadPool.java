/*
 * One static cached pool: idle threads are reused, and new ones are created as needed.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {

    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
