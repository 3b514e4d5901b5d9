// Stand-in for an ad SDK module check (outside code): the stand-in SDK has no such module, so the
// check is false.
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressHelper {
    public static boolean isSupported(String value) {
        return false;
    }
}
