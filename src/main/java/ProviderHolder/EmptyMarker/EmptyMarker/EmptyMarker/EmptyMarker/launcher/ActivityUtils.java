/*
 * Opens a deeplink, or an installed app's launcher activity, from a given context. launch parses
 * the deeplink into an Intent, scopes it to the package when that package is installed, or falls
 * back to the package's launch intent, then hands the result to startIntent. startIntent first
 * tries a copy pinned to the package CDKeyDialog picks, then the intent as given. tryStartActivity
 * turns any exception into false.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URISyntaxException;

import sdk.lib.core.common.base.utils.Logger5;

public class ActivityUtils implements EmptyMarker {
    @Override
    public boolean launch(Context context, String deeplink, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                intent = Intent.parseUri(deeplink, 0);
                // Clearing the component, the selector and the URI grant flags stops the parsed
                // URI from naming an explicit class or handing out read or write access to URIs.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                // On a malformed deeplink the intent stays null, so the package launch intent
                // below becomes the only candidate.
                Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 35), e);
            }
        }
        if (!TextUtils.isEmpty(packageName) && sdk.ads.core.base.common.utils.device.EmptyMarker.isPackageInstalled(context, packageName)) {
            if (intent == null) {
                // This may return null when the package has no launcher activity, and that ends in
                // false below.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }
        if (intent == null) {
            return false;
        }
        // NEW_TASK is required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntent(context, intent);
    }

    public boolean startIntent(Context context, Intent intent) {
        boolean started = false;
        if (context == null || intent == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 154));
        } else {
            // Only an intent with no package gets the resolved-package attempt. If that start
            // fails, or the intent already had a package, the original intent is started
            // unchanged.
            if (TextUtils.isEmpty(intent.getPackage())) {
                // The copy is pinned instead of the original, so the fallback attempt below still
                // goes out unpinned.
                Intent resolvedIntent = new Intent(intent);
                CDKeyDialog.applyResolvedPackage(resolvedIntent, context);
                started = tryStartActivity(resolvedIntent, context);
            }
            if (!started) {
                started = tryStartActivity(intent, context);
            }
        }
        return started;
    }

    public final boolean tryStartActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
