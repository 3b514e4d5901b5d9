/*
 * Subclasses receive each finished url with its memory-cache flag, or each failure's status code.
 */
package ProviderHolder.sdk.core.base.impl.cache.download;

/**
 * 资源下载结果的监听
 */
public abstract class ActivityUtils {
    public abstract void onDownloadResult(String url, boolean fromMemCache);

    public abstract void onDownloadFailed(String url, int statusCode);
}
