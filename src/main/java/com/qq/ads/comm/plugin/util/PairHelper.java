/*
 * Holds the application context for code that has no context of its own.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public class PairHelper {
    /**
     * Null until init runs; volatile so other threads see the stored value.
     */
    public static volatile Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
