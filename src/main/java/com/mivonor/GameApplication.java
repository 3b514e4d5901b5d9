package com.mivonor;

import android.app.Application;

import app.sdk.core.config.startup.CDKeyDialog;

/**
 * The program's start: hands the application to the parts that need it before the game activity.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CDKeyDialog.getInstance().init(this);
    }
}
