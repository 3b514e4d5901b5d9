// Stand-in for the game platform SDK's debug switch: off unless the host turns it on.
package com.xiaomi.gamecenter.sdk.log;

public class DebugUtils {

    public static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
