/*
 * Singleton cache of the application's manifest meta-data: init fetches it from PackageManager,
 * and each getter reads one key with a default, so before init every getter returns its default.
 */
package app.sdk.core.config.startup;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Start-up screen settings of the game, read from the application's meta-data in the manifest.
 */
public class CDKeyDialog {

    private static final CDKeyDialog INSTANCE = new CDKeyDialog();

    private Bundle metaData = new Bundle();

    public static CDKeyDialog getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data, the previous bundle stays.
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package resets to an empty bundle, so all getters fall back.
            metaData = new Bundle();
        }
    }

    public int getOrientation() {
        // The default, -1, leaves orientation to the system.
        return metaData.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public boolean shouldHideUpdateWin() {
        return metaData.getBoolean("hide_update_win", false);
    }

    public boolean isForceUpdate() {
        return metaData.getBoolean("force_update", false);
    }
}
