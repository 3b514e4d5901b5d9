/*
 * Starts an ad's download on the shared thread pool and returns the task at once, so the caller
 * can cancel it or read its status while it runs.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;

/**
 * 应用下载: 广告的下载地址在后台下载到媒体缓存
 */
public class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public DownloadTask startDownload(Context context, BaseAdInfo adInfo, DownloadListener listener) {
        DownloadTask task = new DownloadTask(adInfo.getActionUrl(), listener);
        ThreadPool.executor.execute(task);
        return task;
    }
}
