/*
 * Downloads one URL on the calling thread into the path the media cache store gives for it, and
 * tells the listener about start, progress and the outcome. cancel may be called from any thread;
 * it is seen between chunks through a volatile flag. Afterwards the store is told whether the
 * entry succeeded, and status takes a DownloadManager value.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

import android.app.DownloadManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.sdk.core.internal.module.common.cache.BaseAdRequest;

/**
 * 一个应用的下载任务: 下载地址写入媒体缓存的磁盘存储, 状态取 DownloadManager 的状态值
 */
public class DownloadTask implements Runnable {
    public final String url;
    public final DownloadListener listener;
    public volatile String filePath;
    public volatile boolean downloading;
    public volatile boolean canceled;
    public volatile int status = DownloadManager.STATUS_PENDING;

    public DownloadTask(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        BaseAdRequest store = CacheProvider.getMediaCache().adView;
        downloading = true;
        status = DownloadManager.STATUS_RUNNING;
        listener.onDownloadStart(this);
        // A null url leaves savePath null. The new URL(null) below then throws, so code stays -1.
        String savePath = url == null ? null : store.load(url);
        HttpURLConnection connection = null;
        int code = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                long length = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(savePath)) {
                    // Cancel is checked before each read, so it takes effect at the next 8192-byte
                    // chunk boundary.
                    for (int n; !canceled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            // Progress is sent only when the server gives a length. For example,
                            // 4096 of 16384 bytes gives 4096 × 100 / 16384 = 25.
                            listener.onDownloadProgress(this, (int) (done * 100 / length));
                        }
                    }
                }
            }
        } catch (Exception e) {
            code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            downloading = false;
        }
        // ok needs no cancel, a 200 reply and a url; finish gets this result for any non-null url.
        boolean ok = !canceled && code == HttpURLConnection.HTTP_OK && url != null;
        if (url != null) {
            store.finish(url, ok);
        }
        if (canceled) {
            status = DownloadManager.STATUS_FAILED;
            listener.onCancel();
        } else if (ok && (filePath = store.read(url)) != null) {
            status = DownloadManager.STATUS_SUCCESSFUL;
            listener.onDownloadSuccess(this, filePath);
        } else {
            status = DownloadManager.STATUS_FAILED;
            listener.onDownloadFail(this, code);
        }
    }
}
