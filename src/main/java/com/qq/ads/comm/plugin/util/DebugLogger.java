/*
 * Passes a message to Logger2's debug level under the default tag.
 */
package com.qq.ads.comm.plugin.util;

public class DebugLogger {
    public static void log(String msg) {
        Logger2.debug(msg);
    }
}
