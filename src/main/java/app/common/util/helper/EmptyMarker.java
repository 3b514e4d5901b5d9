/*
 * Each call makes a new Handler whose posted work runs on the main thread.
 */
package app.common.util.helper;

import android.os.Handler;
import android.os.Looper;

public final class EmptyMarker {

    /**
     * 主线程 Handler
     */
    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
