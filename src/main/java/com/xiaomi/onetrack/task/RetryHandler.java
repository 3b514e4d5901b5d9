/*
 * Drives uploads on the given Looper: each message's what value is an upload type passed to
 * UploadManager. When an upload fails, a single retry message is queued, and its delay doubles
 * from 10 s up to a 20-minute cap, then resets to 10 s after a successful retry. Every message is
 * dropped while the ConfigManager4 checks block uploading. requestSchedule posts type messages
 * after the configured interval, or at once, and posts nothing while a retry is pending. The
 * constructor registers a connectivity receiver whose callbacks run on this handler.
 */
package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    /**
     * The RETRY_MESSAGE
     * the retry delay
     * the MAX_BACKOFF
     */
    private final int RETRY_MESSAGE = 1000;
    private final int DEFAULT_DELAY = 10000;
    /**
     * This is 1,200,000 ms, the cap applied when retryDelay doubles.
     */
    private final int MAX_BACKOFF = 20 * 60 * 1000;
    /**
     * the retry delay
     */
    private int retryDelay = DEFAULT_DELAY;
    private AtomicBoolean running = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int MAX_DELAY = 20 * 60 * 1000;

    /**
     * The receiver is registered during construction. If AppContext has no context yet,
     * registration is skipped and this handler gets no network callbacks.
     */
    public RetryHandler(Looper looper) {
        super(looper);
        receiver = new ConnectivityReceiver(this);
        registerNetworkReceiver(AppContext.getContext());
    }

    /**
     * get retry task running status
     */
    public static AtomicBoolean getRunning(RetryHandler handler) {
        return handler.running;
    }

    /**
     * upload for the message type and schedule a retry if the upload failed
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message is discarded here without being rescheduled, the retry message included,
        // when device info fails the check, config is not ready, or isEnabled returns true.
        if (!ConfigManager4.checkDeviceInfo() || !ConfigManager4.isReady() ||
                ConfigManager4.isEnabled()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 80) + ConfigManager4.checkDeviceInfo() +
                    Base64DecryptUtils.decrypt(new byte[]{}, 80) + ConfigManager4.isReady() + HexDecryptUtils.decrypt(new byte[]{}, 114) + ConfigManager4.isEnabled());
            return;
        }
        int type = msg.what;
        // The retry message goes to scheduleRetry instead of being passed to upload as a type.
        if (type == RETRY_MESSAGE) {
            scheduleRetry();
            return;
        }
        boolean isOK = UploadManager.getInstance().upload(type);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 22) + isOK +
                Base64DecryptUtils.decrypt(new byte[]{}, 96) + type);
        if (!isOK) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18));
            // Only one retry may be pending, so a further failure leaves the delay of the existing
            // retry in place.
            boolean hasRetryMsg = hasMessages(RETRY_MESSAGE);
            if (!hasRetryMsg) {
                // After a reset this first retry fires 10000 ms later.
                sendEmptyMessageDelayed(RETRY_MESSAGE, retryDelay);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 44)
                        + retryDelay);
            }
        }
    }

    /**
     * @param delayImmediately upload immediately or not
     */
    public void requestSchedule(int type, boolean delayImmediately) {
        // A pending retry drops this request and performs its own upload when it fires.
        if (hasMessages(RETRY_MESSAGE)) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 139) + type);
            return;
        }
        if (delayImmediately) {
            // Clearing the pending message first lets the check below pass, so the type is posted
            // with zero delay.
            removeMessages(type);
        }
        // Without the immediate flag, an already pending message of this type keeps its original
        // time.
        if (!hasMessages(type)) {
            long interval = delayImmediately ? 0 : ConfigManager4.getUploadInterval(type);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 77) + type + Base64DecryptUtils.decrypt(new byte[]{}, 27) + interval);
            sendDelayed(type, interval);
        }
    }

    /**
     * schedule upload again and backoff retry delay if upload failed
     */
    private void scheduleRetry() {
        // A retry always uploads type 2, whichever type originally failed.
        boolean isOK = UploadManager.getInstance().upload(2);
        if (!isOK) {
            // Removing the pending retry first keeps exactly one retry message queued.
            removeMessages(RETRY_MESSAGE);
            // Starting from 10000, the delay becomes 20000, then 40000, and so on up to 640000.
            // The next step, 1280000, is cut to 1200000.
            retryDelay *= 2;
            if (retryDelay > MAX_BACKOFF) {
                retryDelay = MAX_BACKOFF;
            }
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 52) + retryDelay);
            sendEmptyMessageDelayed(RETRY_MESSAGE, retryDelay);
        } else {
            // A successful retry restores the base delay for the next failure sequence.
            retryDelay = DEFAULT_DELAY;
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 86));
        }
    }

    /**
     * replace any pending message of this type with one sent after the delay
     */
    private void sendDelayed(int msg, long delay) {
        removeMessages(msg);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                Base64DecryptUtils.decrypt(new byte[]{}, 93) + msg
                        + Base64DecryptUtils.decrypt(new byte[]{}, 155) + delay);
        sendEmptyMessageDelayed(msg, delay);
    }

    private void registerNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 1));
            // Passing this handler as the scheduler makes the receiver run on its Looper. A null
            // permission means no sender permission is required.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            // If registration fails, the failure is only logged. Uploads still run but are not
            // triggered by connectivity changes.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 175) + e);
        }
    }

    /**
     * run the init task on the background executor
     */
    public void initAsync() {
        // InitTask runs on BackgroundHandler, not on this handler's Looper.
        BackgroundHandler.post(new InitTask(this));
    }
}
