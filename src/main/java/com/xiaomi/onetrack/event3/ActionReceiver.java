/*
 * Logs a message when a broadcast arrives whose action matches either of two action strings. The
 * message text depends on a third comparison, and every string is produced by the decrypt helpers
 * on each call, so the receiver keeps no state between broadcasts.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
            // A third action string selects between two possible messages; any other matched
            // action gets the Base64 message.
            String message = (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) ? HexDecryptUtils.decrypt(new byte[]{}, 197) : Base64DecryptUtils.decrypt(new byte[]{}, 78);

            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 230), message);
        }
    }
}
