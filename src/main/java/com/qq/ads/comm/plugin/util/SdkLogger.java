/*
 * Forwards a message to Logger2's info log under the default tag.
 */
package com.qq.ads.comm.plugin.util;

public class SdkLogger {
    public static void log(String msg) {
        Logger2.log(msg);
    }
}
