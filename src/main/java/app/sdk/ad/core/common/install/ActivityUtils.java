/*
 * Drives one ad app from download to install and relays each stage to a CDKeyDialog listener.
 * start() registers an InstallReceiver for the package and queues a DownloadTask on the shared
 * thread pool. The task calls back into this object, a finished download launches the package
 * installer, and the receiver's success callback unregisters it. The listener may be set or left
 * null at any time, because every relay checks it first.
 */
package app.sdk.ad.core.common.install;

import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.DownloadListener;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.DownloadTask;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.InstallReceiver;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;

/***
 * 一个广告应用的下载与安装: 下载到媒体缓存后拉起安装, 安装广播到达后回调成功
 */
public class ActivityUtils implements DownloadListener {
    public Context context;
    public CDKeyDialog listener;
    public boolean started;
    public InstallReceiver receiver;

    public ActivityUtils(Context context) {
        // Only the application context is kept, so the receiver registration is not tied to
        // whichever activity built this object.
        this.context = context.getApplicationContext();
    }

    public void setListener(CDKeyDialog listener) {
        this.listener = listener;
    }

    public void start(String url, String packageName) {
        // started falls back to false only on cancel or download failure; nothing here clears it
        // after an install.
        started = true;
        receiver = new InstallReceiver(packageName);
        receiver.setListener(this);
        context.registerReceiver(receiver, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
        ThreadPool.executor.execute(new DownloadTask(url, this));
    }

    @Override
    public void onCancel() {
        started = false;
        if (listener != null) listener.onCancel(this);
    }

    @Override
    public void onInstallFail(int code) {
        if (listener != null) listener.onResult(this, code);
    }

    @Override
    public void onInstallStart() {
        if (listener != null) listener.onInstallStart();
    }

    @Override
    public void onInstallSuccess() {
        // The receiver is unregistered from its own bookkeeping and from the context, so this
        // callback relies on start() having created it.
        receiver.unregister();
        context.unregisterReceiver(receiver);
        if (listener != null) listener.onInstallSuccess();
    }

    @Override
    public void onDownloadSuccess(DownloadTask task, String filePath) {
        // The listener hears finish and then install start before the installer is launched with
        // the downloaded file path.
        if (listener != null) listener.onFinish(this);
        if (listener != null) listener.onInstallStart();
        sdk.ads.core.base.common.utils.device.EmptyMarker.installApk(context, filePath);
    }

    @Override
    public void onDownloadPause(DownloadTask task) {
        if (listener != null) listener.onStep(this, task.status);
    }

    @Override
    public void onDownloadProgress(DownloadTask task, int progress) {
        if (listener != null) listener.onAdProgress(progress);
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        if (listener != null) listener.onAdStart();
    }

    @Override
    public void onDownloadFail(DownloadTask task, int code) {
        started = false;
        if (listener != null) listener.onFailed(this, String.valueOf(code));
    }
}
