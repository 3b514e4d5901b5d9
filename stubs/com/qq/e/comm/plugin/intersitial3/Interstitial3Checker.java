// Stand-in for an ad SDK module check (outside code): the stand-in SDK has no such module, so the
// check is false.
package com.qq.e.comm.plugin.intersitial3;

public class Interstitial3Checker {
    public static boolean check(String value) {
        return false;
    }
}
