/*
 * Sends a broadcast through the application context whose intent action depends on a boolean flag.
 * Each of the two methods chooses between two actions. The intents carry no extras and no
 * permission. AppContext.getApplication must return a live application, or the send throws.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.AppContext;

public class BroadcastHelper {

    /**
     * The flag only selects the action string. The same send call is made in both branches.
     */
    public static void sendStateBroadcast(boolean isLandingPage) {
        Intent intent;
        if (isLandingPage) {
            intent = new Intent(
                    HexDecryptUtils.decrypt(new byte[]{}, 179));
            AppContext.getApplication().sendBroadcast(intent);
        } else {
            intent = new Intent(
                    HexDecryptUtils.decrypt(new byte[]{}, 173));
            AppContext.getApplication().sendBroadcast(intent);
        }
    }

    public static void sendActionBroadcast(boolean isAction) {
        Intent intent;
        if (isAction) {
            intent = new Intent(Base64DecryptUtils.decrypt(
                    new byte[]{}, 157));
            AppContext.getApplication().sendBroadcast(intent);
        } else {
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 95));
            AppContext.getApplication().sendBroadcast(intent);
        }
    }
}
