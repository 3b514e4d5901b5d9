// Stand-in for the ad-tracking SDK's logger (outside code, Tencent AMS tracking): prints.
package com.tencent.ams.tracking.log;

public class AdLogger {
    public static void debug(String msg) {
        System.out.println("AdLogger " + msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        System.out.println("AdLogger " + tag + " " + msg + " " + e);
    }
}
