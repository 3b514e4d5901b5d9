// Stand-in for the ad SDK's preload tasks (outside code): nothing to preload.
package com.qq.e.comm.plugin.preload.task;

import android.content.Context;

public class PreloadTaskManager {
    public static void init(Context context) {
    }
}
