/*
 * Runnable that reacts to a received Intent. For either of two recognized actions it requests an
 * upload from UploadManager and then a sync from UploadScheduler, and it ignores every other
 * action.
 */
package com.xiaomi.onetrack.task;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.sync.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentActionTask implements Runnable {
    public final EventReceiver receiver;
    public final Intent intent;

    public IntentActionTask(EventReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The action is dereferenced directly, so the intent must carry one.
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[] {}, 112)) ||
                action.equals(HexDecryptUtils.decrypt(new byte[] {}, 27))) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 57), HexDecryptUtils.decrypt(new byte[] {}, 206));
            // Priority is 0 when the action matches this string and 2 otherwise.
            int priority = action.equals(HexDecryptUtils.decrypt(new byte[] {}, 165)) ? 0 : 2;
            UploadManager.getInstance().enqueue(priority, false);
            UploadScheduler.getInstance().requestSync();
        }
    }
}
