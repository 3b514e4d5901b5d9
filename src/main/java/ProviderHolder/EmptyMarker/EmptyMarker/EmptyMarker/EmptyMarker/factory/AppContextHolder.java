package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;

/**
 * 应用下载: 广告的下载地址下载到缓存目录下, 以包名命名的apk文件
 */
public class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public DownloadTask startDownload(Context context, BaseAdInfo adInfo, DownloadListener listener) {
        File dir = new File(context.getCacheDir(), "apk");
        DownloadTask task = new DownloadTask(adInfo.getActionUrl(), new File(dir, adInfo.getPackageName() + ".apk").getPath(), listener);
        ThreadPool.executor.execute(task);
        return task;
    }
}
