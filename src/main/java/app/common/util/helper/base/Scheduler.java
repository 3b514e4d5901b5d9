/*
 * Static shortcuts that post work to the single Handler held in HandlerHolder's static field.
 * Every method goes through getInstance, so all posted runnables share that Handler's queue and
 * thread.
 */
package app.common.util.helper.base;

import android.os.Handler;

/**
 * {@link android.os.Handler}
 */
public class Scheduler {


    /**
     * 投递到 Handler 执行
     */
    public static void post(Runnable action) {
        HandlerHolder.getInstance().post(action);
    }

    /**
     * 延迟执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getInstance().postDelayed(runnable, delayMillis);
    }

    /**
     * 获取 Handler
     */
    public static Handler getHandler() {
        return HandlerHolder.getInstance();
    }


    /**
     * 静态实例持有者
     */
    public static class HandlerHolder {

        /**
         * Created once, when HandlerHolder is first loaded, which happens on the first call
         * through Scheduler.
         */
        public static final Handler mHandler = app.common.util.helper.EmptyMarker.createHandler();

        public static Handler getInstance() {
            return mHandler;
        }
    }


}
