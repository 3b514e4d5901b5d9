/*
 * Builds two shared executors once, at class load: a bounded thread pool for background work and a
 * single-thread scheduler for delayed or periodic tasks. Both give their threads names.
 */
package sdk.lib.core.common.base.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    public static final ExecutorService backgroundExecutor;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        // Counts below 4 are raised to 4: with 2 cores the pool gets 5 core and 9 max threads, and
        // with 8 cores 9 and 17.
        int cpu = Runtime.getRuntime().availableProcessors();
        if(cpu<4){
            cpu = 4;
        }
        int coreSize = cpu + 1;
        int maxSize = cpu*2 + 1;
        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                // The counter starts at 1 and rises with each thread created, which keeps thread
                // names distinct.
                Thread thread = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 247) + threadNumber.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY+2);
                return thread;
            }
        };
        // The pool adds threads beyond the core count only after the 256-slot queue is full. A
        // task submitted when the queue is full and every thread is busy is dropped without an
        // exception, and extra idle threads end after one second.
        backgroundExecutor =new ThreadPoolExecutor(coreSize, maxSize,
                1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(256),
                threadFactory,
                new ThreadPoolExecutor.DiscardPolicy());

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r,Base64DecryptUtils.decrypt(new byte[]{}, 236));
                t.setPriority(Thread.MIN_PRIORITY);
                return t;            }
        });
    }
}
