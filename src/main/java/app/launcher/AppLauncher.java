/*
 * Starts the launcher activity of the given package, returning true only when startActivity
 * returned without throwing.
 */
package app.launcher;

import app.intent.DebugLog;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The launch intent is null when the package has no launchable activity, which returns
            // false without logging.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as the activity being unavailable, is logged and ends in false
            // instead of propagating.
            DebugLog.logException(
                    HexDecryptUtils.decrypt(new byte[]{}, 170),
                    Base64DecryptUtils.decrypt(new byte[]{}, 103),
                    e);
        }
        return false;
    }
}
