/*
 * DownloadTask reports start, progress as 0–100, success with the file path, failure with a code
 * (-1 when no response came) and cancel. InstallReceiver reports install success.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

/**
 * 应用下载与安装的状态回调
 */
public interface DownloadListener {
    void onCancel();

    void onInstallFail(int code);

    void onInstallStart();

    void onInstallSuccess();

    void onDownloadSuccess(DownloadTask task, String filePath);

    void onDownloadPause(DownloadTask task);

    void onDownloadProgress(DownloadTask task, int progress);

    void onDownloadStart(DownloadTask task);

    void onDownloadFail(DownloadTask task, int code);
}
