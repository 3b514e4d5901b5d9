/*
 * Compares the package name in a broadcast's data URI with the one given at construction, and
 * tells the listener when they match. For example, "package:com.example.app" gives
 * "com.example.app".
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 一个包的安装广播: 广播的包名与下载的包名一致时, 通知安装成功
 */
public class InstallReceiver extends BroadcastReceiver {
    public final String packageName;
    public DownloadListener listener;

    public InstallReceiver(String packageName) {
        this.packageName = packageName;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * This only clears the listener, so later broadcasts are dropped; the Context registration is
     * untouched.
     */
    public void unregister() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (listener != null && data != null && TextUtils.equals(packageName, data.getSchemeSpecificPart())) {
            listener.onInstallSuccess();
        }
    }
}
