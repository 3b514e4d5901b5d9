/*
 * Singleton that remembers the last attached activity and, on request, shows an AlertDialog titled
 * with its package name whose message is GameSdkFacade's toString; without a prior attach, nothing
 * appears.
 */
package app.sdk.bridge.debug;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;

import app.sdk.bridge.GameSdkFacade;

/**
 * The shell's debug dialog: shows the state that the game has handed to the SDK.
 */
public class DebugHelper {

    private static final DebugHelper INSTANCE = new DebugHelper();

    /**
     * Held weakly so the helper does not keep a closed activity in memory.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static DebugHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        Activity current = activity.get();
        // A dialog cannot be shown on an activity that is gone or finishing.
        if (current == null || current.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(current)
                .setTitle(current.getPackageName())
                .setMessage(GameSdkFacade.getInstance().toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
