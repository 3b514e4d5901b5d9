/*
 * Holds the listeners and fans each result out to every one of them; subclasses supply bindView.
 */
package ProviderHolder.sdk.core.base.impl.cache.download;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 资源下载器: 下载到指定路径, 结果通知已注册的监听
 */
public abstract class ResourceDownloader {
    /**
     * Copy-on-write lets listeners register during a notify loop. A listener added twice is called
     * twice.
     */
    public CopyOnWriteArrayList<ActivityUtils> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(ActivityUtils listener) {
        listeners.add(listener);
    }

    public abstract void bindView(String url, String savePath, boolean fromMemCache, boolean needReady);

    public void onDownloadComplete(String url, boolean fromMemCache) {
        for (ActivityUtils listener : listeners) {
            listener.onDownloadResult(url, fromMemCache);
        }
    }

    public void setStatus(String url, int statusCode) {
        for (ActivityUtils listener : listeners) {
            listener.onDownloadFailed(url, statusCode);
        }
    }
}
