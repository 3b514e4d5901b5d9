// Stand-in for the ad SDK's landing-page download callbacks (com.miui.zeus.landingpage.sdk): the
// interface the project's download receiver calls.
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {

    void onDownloadStarted(String id);

    void onDownloadFinished(String id);

    void onDownloadPaused(String id);

    void onDownloadProgressUpdated(String id, int progress);

    void onDownloadFailed(String id, int errorCode);

    void onInstallStart(String id);

    void onInstallSuccess(String id);

    void onInstallFailed(String id, int errorCode);

    void onCancelDownload(String id);
}
