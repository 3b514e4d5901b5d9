// Stand-in for the ad SDK's landing-page module (com.miui.zeus.landingpage.sdk): not available; keeps
// the debug flag that the project sets.
package com.miui.zeus.landingpage.sdk;

public class LandingPageSDK {

    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
