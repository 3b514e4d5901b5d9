/*
 * Forwards tagged messages, plain or formatted, to Logger2's info-level log.
 */
package com.qq.ads.comm.plugin.util;

public class LogUtil {
    public static void log(String tag, String fmt, Object[] args) {
        Logger2.log(tag, fmt, args);
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
