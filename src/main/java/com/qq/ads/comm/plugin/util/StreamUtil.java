/*
 * Lazily created singleton that keeps the application context.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public class StreamUtil {
    public static volatile StreamUtil instance;
    public Context context;

    public static StreamUtil getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (StreamUtil.class) {
                if (instance == null) {
                    instance = new StreamUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context rather than the caller's, so an activity passed in is not
     * kept; context stays null until this runs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
