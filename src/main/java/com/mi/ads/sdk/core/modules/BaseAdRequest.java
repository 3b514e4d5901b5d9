/*
 * Registers a broadcast receiver that switches debug output of DataV3Listener and MimoSdk on or
 * off, at most once per instance. SdkBridge.initModules creates a new instance and calls adView on
 * the background executor, since isImmediate returns false. The registered DebugReceiver compares
 * each incoming action with two decrypted action strings. One action enables debug and the other
 * disables it, and after either change the receiver logs a decrypted tag and message.
 */
package com.mi.ads.sdk.core.modules;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.mi.ads.sdk.core.util.DataV3Listener;

@SuppressLint("LongLogTag")
public class BaseAdRequest implements EmptyMarker {
    // Set once the receiver has been registered.
    public boolean adView;

    @Override
    public boolean isImmediate() {
        return false;
    }

    @Override
    public void adView(Application application) {
        // The flag stops a second receiver being registered if adView runs again on the same
        // instance; it is an instance field, so a new instance registers again.
        if (!adView) {
            adView = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 223));
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            application.registerReceiver(new DebugReceiver(), intentFilter);
        }
    }

    // Switches debug output on or off depending on the received action.
    public static final class DebugReceiver extends BroadcastReceiver {
        public DebugReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String message;
            String tag;
            if (context != null && intent != null) {
                String action = intent.getAction();
                // The first compared action turns debug off and the second turns it on; a null
                // context or intent, or any other action, returns before Log.e.
                if (!TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                    if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                        DataV3Listener.setDebugEnabled(true);
                        MimoSdk.setDebugOn(true);
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 1);
                        message = HexDecryptUtils.decrypt(new byte[]{}, 209);
                    } else {
                        return;
                    }
                } else {
                    DataV3Listener.setDebugEnabled(false);
                    MimoSdk.setDebugOn(false);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 186);
                    message = HexDecryptUtils.decrypt(new byte[]{}, 12);
                }
                Log.e(tag, message);
            }
        }
    }
}
