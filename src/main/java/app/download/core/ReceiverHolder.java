/*
 * Turns a package broadcast into an install-success callback. The receiver reads the package name
 * from the intent's data URI and hands it to every listener of DownloadManager2's receiver, then
 * drops that package's entry from the shared URL cache.
 */
package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.DownloadListener;

/**
 * Holds the receiver of package broadcasts: an installed package is reported to the download
 * listeners as installed.
 */
public class ReceiverHolder {

    public static ReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            DownloadManager2 manager = DownloadManager2.getInstance();
            // With no package name or no registered download receiver there is nobody to tell, so
            // the cache is left as it is.
            if (packageName == null || manager.receiver == null) {
                return;
            }
            for (DownloadListener listener : manager.receiver.listeners) {
                listener.onInstallSuccess(packageName);
            }
            DownloadManager2.urlCache.remove(packageName);
        }
    };
}
