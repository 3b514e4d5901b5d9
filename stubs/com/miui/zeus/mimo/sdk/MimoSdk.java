// Stand-in for the ad SDK's entry (com.miui.zeus.mimo.sdk): not available; keeps the debug flag.
package com.miui.zeus.mimo.sdk;

public class MimoSdk {

    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
