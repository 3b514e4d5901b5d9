/*
 * Holds the ConnectivityReceiver it was created for and reaches the shared retry handler through
 * that receiver. It runs the handler's async init first, then posts an upload message for each
 * type only while a network connection is present.
 */
package com.xiaomi.onetrack.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.Logger2;

/**
 * Re-initializes the retry handler and, when the network is connected,
 * schedules the pending upload types.
 */
public class ScheduleTask implements Runnable {
    public final ConnectivityReceiver owner;

    public ScheduleTask(ConnectivityReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This call is outside the try, so an exception here ends the run before the network
        // check.
        owner.retryHandler.initAsync();
        try {
            boolean isNetWorkConnectd = NetworkUtils.isNetworkConnected();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{50, 54, 118, 72, 113, 77, 109, 116, 43, 90, 68, 57, 109, 79, 111, 61, 10}
                    , 142), HexDecryptUtils.decrypt(new byte[]{}, 241) + isNetWorkConnectd);
            if (isNetWorkConnectd) {
                int[] pkgArray = new int[]{0, 1, 2};
                for (int pkg : pkgArray) {
                    int interval = ConfigManager4.getUploadInterval(pkg);
                    // A type with a pending message keeps its existing time. Unlike
                    // requestSchedule, this does not check for a pending retry.
                    boolean hasRequest = owner.retryHandler.hasMessages(pkg);
                    if (!hasRequest) {
                        // The configured interval is used as the delay in milliseconds.
                        owner.retryHandler.sendEmptyMessageDelayed(pkg, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and no types are posted for this run.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 123) + e);
        }
    }
}
