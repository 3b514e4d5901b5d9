/*
 * Downloads a resource from a URL into a local file on a background pool and skips repeat requests
 * for a URL that is still pending. bindView filters each request and queues a DownloadTask. The
 * task fetches the URL with a timeout of three times AppContextHolder.TIMEOUT and writes the
 * stream to savePath. It then calls onDownloadComplete, or logs and calls setStatus(url, -1) on
 * failure. The pendingUrls set is shared by bindView and the tasks: a URL is added when queued and
 * removed after a write attempt or a failed request, so it can be queued again.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.device.DeviceInfo;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.logging.AppContextHolder;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.AdInfo2;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.CDKeyDialog;
import ProviderHolder.sdk.core.base.impl.cache.download.ResourceDownloader;
import com.xiaomi.onetrack.util.IOUtils;
import sdk.lib.core.common.base.utils.Logger5;

public class SdkBridge extends ResourceDownloader {

    /**
     * Timeout passed to every request, three times AppContextHolder.TIMEOUT; a TIMEOUT of 10 gives
     * 30.
     */
    public static final int instance = AppContextHolder.TIMEOUT * 3;
    
    public Context context;
    /**
     * Four worker threads, so at most four downloads run at once; further tasks wait in the
     * executor's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    // URLs whose download is currently in progress
    public Set<String> pendingUrls = new HashSet<String>();
    
    public SdkBridge(Context context) {
        // Keeps the application context rather than the given one, so holding it for the bridge's
        // lifetime does not pin a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void bindView(String url, String savePath, boolean fromMemCache, boolean needReady) {
        // Queues only if the URL is not already pending, needReady is false or DeviceInfo.getState
        // reports non-zero, and savePath is non-empty; otherwise the call does nothing.
        if (!pendingUrls.contains(url)
                && (!needReady || DeviceInfo.getState(context) != 0)
                && !TextUtils.isEmpty(savePath)) {
            // Marked before submission, so a second call for the same URL made before the task
            // finishes is skipped.
            pendingUrls.add(url);
            executor.execute(new DownloadTask(url, savePath, fromMemCache));
        }
    }

    public class DownloadTask implements Runnable {
        public String url;
        public String savePath;
        public boolean flag;

        public DownloadTask(String url, String savePath, boolean flag) {
            this.url = url;
            this.savePath = savePath;
            this.flag = flag;
        }

        @Override
        public void run() {
            CDKeyDialog responseEntity = new AdInfo2().doRequest(HttpRequest.a(url), SdkBridge.instance);
            if (responseEntity != null && responseEntity.isSuccessful()) {
                InputStream imageInputStream = responseEntity.getStream();
                if (imageInputStream != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Files API is only available from API 26
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.copy(imageInputStream, Paths.get(savePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            // 使用传统的IO流方式
                            byte[] buffer = new byte[8192];
                            int count = 0;
                            fileOutputStream = new FileOutputStream(savePath);
                            // Reads at most 1024 bytes per pass into the 8192-byte buffer and
                            // writes each chunk of count bytes until read returns -1 at end of
                            // stream.
                            while ((count = imageInputStream.read(buffer, 0, 1024)) != -1) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                        }
                    } catch (Exception exception) {
                        Logger5.e(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 232) + exception.getMessage() + HexDecryptUtils.decrypt(new byte[]{}, 44) + url);
                        // Status -1 marks the URL as failed; the return skips onDownloadComplete,
                        // but finally still closes both streams and clears the pending entry.
                        setStatus(url, -1);
                        return;
                    } finally {
                        IOUtils.closeQuietly(fileOutputStream);
                        IOUtils.closeQuietly(imageInputStream);
                        // Runs on both success and failure, so the URL can be requested again.
                        if (adInfo(SdkBridge.this) != null && !adInfo(SdkBridge.this).isEmpty()) {
                            adInfo(SdkBridge.this).remove(url);
                        }
                    }
                }
                // Also reached when a successful response had a null stream; then nothing is
                // written and the URL stays in pendingUrls.
                onDownloadComplete(url, flag);
                return;
            }
            // Chooses one of three log messages: no response, error code only when the error
            // message is empty, or code plus message; the last two end with the URL.
            if (responseEntity == null) {
                Logger5.e(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 105));
            } else if (TextUtils.isEmpty(responseEntity.getErrorMessage())) {
                Logger5.e(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 118) + responseEntity.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 95) + url);
            } else {
                Logger5.e(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 19) + responseEntity.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 242) + responseEntity.getErrorMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 37) + url);
            }
            // A null or unsuccessful response clears the pending entry and marks status -1, as a
            // failed write does.
            adInfo(SdkBridge.this).remove(url);
            setStatus(url, -1);
        }
    }

    /**
     * Static accessor to the pending set, used by DownloadTask.
     */
    public static Set adInfo(SdkBridge bridge) {
        return bridge.pendingUrls;
    }
}
