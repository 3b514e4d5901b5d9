package app.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The notice screens that are open (age notice, auth, exit): a notice closes alone, or all of them
 * close together.
 */
public class CDKeyDialog {

    public static class ActiveQueue extends ArrayList<Activity> {

        public void closeAll() {
            for (Activity activity : this) {
                activity.finish();
            }
            clear();
        }
    }

    private static final CDKeyDialog INSTANCE = new CDKeyDialog();

    public final ActiveQueue activeQueue = new ActiveQueue();

    public static CDKeyDialog getInstance(Context context) {
        return INSTANCE;
    }

    /** Drops the notices that have closed. */
    public void release() {
        for (int i = activeQueue.size() - 1; i >= 0; i--) {
            if (activeQueue.get(i).isFinishing()) {
                activeQueue.remove(i);
            }
        }
    }

    /** Before all notices close: drops those that have closed. */
    public void reset() {
        release();
    }
}
