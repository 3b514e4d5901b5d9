/*
 * Schedules upload runs on a dedicated background looper thread. A single lazily created instance
 * starts a HandlerThread, builds a ScheduleHandler on its looper and registers a broadcast
 * receiver with the application context. requestSync queues message code 0 after a per-type
 * interval from ConfigManager4, unless one is already pending. When code 0 fires, handleMessage
 * calls UploadTask.upload on the handler thread. Message code 10 instead checks connectivity and,
 * if connected, replaces any pending code 0 with one due a second later.
 */
package com.xiaomi.onetrack.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_SYNC = 10;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile UploadScheduler instance;
    private ScheduleHandler handler;
    private BroadcastReceiver receiver = new ActionReceiver(this);

    public static final class ScheduleHandler extends Handler {
        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int i) {
            // An already queued message of the same code wins: the new request is dropped and the
            // earlier deadline kept, so repeated requestSync calls never push the upload further
            // out.
            if (hasMessages(i)) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 97) + i);
                return;
            }
            long intervalForType = ConfigManager4.getUploadInterval(i);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 191) + i + HexDecryptUtils.decrypt(new byte[]{}, 246) + intervalForType);
            sendDelayed(i, intervalForType);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 188) + message.what);
            // Any code other than 10 falls through to the upload. Example: code 10 arrives while
            // connected, code 0 is queued for 1000 ms later, and when it fires UploadTask.upload
            // runs here.
            if (message.what == 10) {
                boolean networkAvailable = NetworkUtils.isNetworkConnected();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 2) + networkAvailable);
                if (networkAvailable) {
                    sendDelayed(0, 1000L);
                    return;
                }
                return;
            }
            UploadTask.upload();
        }

        public void cancelAll() {
            // A null token removes every pending message and callback of this handler, including
            // queued uploads.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int i, long delayMillis) {
            // Removing first makes the new delay replace any pending message of the same code
            // rather than queueing a second one.
            removeMessages(i);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 96) + i + Base64DecryptUtils.decrypt(new byte[]{}, 21) + delayMillis);
            sendEmptyMessageDelayed(i, delayMillis);
        }
    }

    private UploadScheduler() {
        // getLooper is called only after start and blocks until the thread has prepared its
        // looper, so the handler never gets a null looper.
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 208));
        handlerThread.start();
        this.handler = new ScheduleHandler(handlerThread.getLooper());
        // registerReceiver returns early on a null context, so the scheduler still works, just
        // without the receiver.
        registerReceiver(AppContext.getInstance());
    }

    public static ScheduleHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    public void requestSync() {
        this.handler.schedule(0);
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            context.registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 54) + e);
        }
    }
}
