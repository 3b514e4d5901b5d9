/*
 * Handles a broadcast whose data URI names a package: it logs the package name, looks up a stored
 * ad for that package in AdInfoStore, and records an install for it with the current time. Nothing
 * is recorded when the intent, URI or name is missing, when no ad matches, or when more than
 * adView milliseconds have passed since the ad's download started.
 */
package ProviderHolder.app.sdk.ad.core.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.app.sdk.ad.core.util.AppConst;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage.AdInfoStore;
import sdk.lib.core.common.base.utils.Logger5;

public class AppContextHolder extends BroadcastReceiver {

    /**
     * Allowed gap in milliseconds between download start and install, since it is compared against
     * a difference of System.currentTimeMillis values.
     */
    public static final long adView = AppConst.AD_VIEW_DELAY;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // For a URI such as package:com.example.app this yields com.example.app; the scheme itself
        // is not checked.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Logger5.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 175), packageName);

        BaseAdInfo ad = AdInfoStore.getInstance().findAd(packageName);
        if (ad == null) {
            return;
        }

        // Only installs that finish within the allowed time after the download started are recorded
        long now = System.currentTimeMillis();
        // Example: download started at t and the broadcast arrives at t + adView, so it is still
        // recorded; at t + adView + 1 it is skipped.
        if (now - ad.getDownloadStartTime() > adView) {
            return;
        }

        AdInfoStore.getInstance().recordInstall(ad, now);
    }
}
