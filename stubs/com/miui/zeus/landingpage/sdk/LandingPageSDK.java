// Stand-in for the ad SDK's landing-page module (com.miui.zeus.landingpage.sdk): not available; keeps
// the debug flag that the project sets and the application it is started with.
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

public class LandingPageSDK {

    public static boolean debugOn;
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
