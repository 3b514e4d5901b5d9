// Stand-in for an ad SDK module check (outside code): the stand-in SDK has no such module, so the
// check is false.
package com.qq.e.comm.plugin.splash;

public class SplashChecker {
    public static boolean check(com.qq.e.comm.plugin.ad.AdRequest value) {
        return false;
    }
}
