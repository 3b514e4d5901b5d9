// Stand-in for an ad SDK module check (outside code): the stand-in SDK has no such module, so the
// check is false.
package com.qq.e.comm.plugin.placement;

public class PlacementUtil {
    public static boolean check(android.content.Context value) {
        return false;
    }
}
