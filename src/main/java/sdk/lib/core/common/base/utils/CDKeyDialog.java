/*
 * Provides a shared cached thread pool and a helper that runs a task on the main thread, through
 * AppContext's main handler.
 */
package sdk.lib.core.common.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

public final class CDKeyDialog {

    public static final ExecutorService unlimitedPool= Executors.newCachedThreadPool();

    static {
        // These executors are created but not kept.
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable){
        if(runnable==null){
            return;
        }
        // On the main thread the task runs before this returns; elsewhere it is posted and runs
        // later.
        if(EmptyMarker.isMainThread()){
            runnable.run();
        }else{
            AppContext.getMainHandler().post(runnable);
        }
    }

}
