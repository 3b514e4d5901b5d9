package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory;

import android.app.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个应用的下载任务: 把下载地址写入文件, 状态取 DownloadManager 的状态值
 */
public class DownloadTask implements Runnable {
    public final String url;
    public final String filePath;
    public final DownloadListener listener;
    public volatile boolean downloading;
    public volatile boolean canceled;
    public volatile int status = DownloadManager.STATUS_PENDING;

    public DownloadTask(String url, String filePath, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        downloading = true;
        status = DownloadManager.STATUS_RUNNING;
        listener.onDownloadStart(this);
        File file = new File(filePath);
        File temp = new File(filePath + ".tmp");
        HttpURLConnection connection = null;
        int code = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                long length = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    for (int n; !canceled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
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
        if (canceled) {
            temp.delete();
            status = DownloadManager.STATUS_FAILED;
            listener.onCancel();
        } else if (code == HttpURLConnection.HTTP_OK && temp.renameTo(file)) {
            status = DownloadManager.STATUS_SUCCESSFUL;
            listener.onDownloadSuccess(this, filePath);
        } else {
            temp.delete();
            status = DownloadManager.STATUS_FAILED;
            listener.onDownloadFail(this, code);
        }
    }
}
