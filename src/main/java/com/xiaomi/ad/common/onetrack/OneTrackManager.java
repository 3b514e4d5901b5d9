/*
 * Holds one process-wide OneTrack analytics client. getInstance lazily builds the singleton, init
 * configures and creates the client, and track forwards events to it and logs each one. init must
 * run before track, because the client field stays null until then and track would throw a
 * NullPointerException.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import adsdk.common.config.config.AdInfo2;

public class OneTrackManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile OneTrackManager instance = null;
    public OneTrack oneTrack;

    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a fresh client from the application context and replaces the previous one;
     * network access and the privacy flag are switched on so events can be sent.
     */
    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration =
                new Configuration.Builder().setExceptionCatcherEnable(true)
                        .setMode(OneTrack.Mode.SDK)
                        .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 157))
                        .setAutoTrackActivityAction(false)
                        .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 59))
                        .build();
        oneTrack =
                OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // Debug logging follows the ad configuration's adView flag rather than a fixed value.
        OneTrack.setDebugMode(AdInfo2.ads().adView);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 174));
    }

    public void track(String eventName, Map<String, Object> props) {
        oneTrack.track(eventName, props);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 146);
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 177), msg + eventName);
    }
}
