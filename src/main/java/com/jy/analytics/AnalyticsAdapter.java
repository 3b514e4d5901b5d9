/*
 * Forwards lifecycle, page, event, profile and game-economy calls from the AnalyticsPlugin
 * interface to MobclickAgent and UMGameAgent. At application start, applicationOnCreate
 * pre-initialises the SDK with an app key read from manifest metadata and the channel from
 * DeviceInfo. init then marks the adapter ready, and the activity resume, pause and destroy
 * callbacks do nothing until it has run. The three event overloads all end in the map-taking one,
 * which merges parameters, logs, may rewrite one field to an integer and sends the result. Both
 * pay calls first translate the caller's source code into the SDK's range.
 */
package com.jy.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.core.core.AnalyticsPlugin;
import app.sdk.core.util.common.Logger4;
import app.common.util.helper.base.BaseAdRequest;

public class AnalyticsAdapter extends AnalyticsPlugin {

    private static final String TAG = null;
    /**
     * Set by init and never cleared; only onResume, onPause and onDestroy check it, so page,
     * event, profile and game calls reach the SDK even before init.
     */
    private boolean inited = false;

    @Override
    public void applicationOnCreate(Application application) {
        // The metadata name is decoded at runtime from a byte array, and the value found under it
        // becomes the app key passed to preInit.
        String umAppKey = BaseAdRequest.getMetaData(application, Base64DecryptUtils.decrypt(new byte[]{}, 113));
        String channel = DeviceInfo.getChannel();
        UMConfigure.preInit(application, umAppKey, channel);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public boolean init(Context context) {
        // EmptyMarker.init runs only on the first call; later calls just set the flag again and
        // return true.
        if (!inited) {
            app.tracking.internal.report.EmptyMarker.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Runs onKillProcess whenever any activity is destroyed after init, not only when the last
        // one closes.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }

    @Override
    public void event(Context context, String eventid, String arg0) {
        // Wraps the single value in a one-entry map keyed by the event id itself; for example,
        // event(ctx, "win", "3") sends {"win" -> "3"}.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(eventid, arg0);
        event(context, eventid, hashMap);
    }

    @Override
    public void event(Context context, String eventid) {
        // The cast selects the map overload, since a bare null would match both the String and the
        // HashMap versions.
        event(context, eventid, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String eventid, HashMap<String, String> hashMap, int ms) {
        MobclickAgent.onEventValue(context, eventid, hashMap, ms);
    }

    @Override
    public void profileSignIn(String arg0) {
        MobclickAgent.onProfileSignIn(arg0);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> arg0) {
        // Every later step reads, edits and sends the map returned here rather than arg0.
        HashMap data = app.tracking.internal.report.EmptyMarker.mergeStringParams(arg0);
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 29) + eventId
                + HexDecryptUtils.decrypt(new byte[]{}, 66) + data);
        // The integer rewrite applies only when the event id and a parameter key both match names
        // decoded at runtime; for every other event, the merged map goes out unchanged.
        if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 36))
                && data.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
            try {
                // the string value is replaced by its integer form under another key
                String progress = (String) data.get(HexDecryptUtils.decrypt(new byte[]{}, 132));
                data.remove(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), Integer.parseInt(progress));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (data.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, data);
        }
    }


    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String status) {
        // Only the level is forwarded; the status argument is dropped here and in failLevel.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String status) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void bonus(String coinType, int coin, double triggerId, int source) {
        UMGameAgent.bonus(coinType, coin, triggerId, source);
    }

    @Override
    public void bonus(double amount, int source) {
        UMGameAgent.bonus(amount, source);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String coinType, int coin, double triggerId) {
        UMGameAgent.use(coinType, coin, triggerId);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    /**
     * Maps the caller's pay source onto the SDK's range. Sources 1–29 become 21–49 and 100–149
     * become 50–99, so 5 gives 25 and 120 gives 70. Anything else, such as 0, 30 or 150, falls
     * back to 1.
     */
    private static int convertPayType(int source) {
        int payType = 1;
        if (source >= 1 && source <= 29) { // 1-29 => 21-49
            payType = source + 20;
        } else if (source >= 100 && source < 150) { // 100-149 => 50-99
            payType = source + 50 - 100;
        }

        // Keeps the result within 1–99; the two branches above already produce values in that
        // range.
        if (payType <= 0 || payType >= 100) {
            payType = 1;
        }
        return payType;
    }

    @Override
    public void profileSignIn(String arg0, String arg1) {
        MobclickAgent.onProfileSignIn(arg0, arg1);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }


    /**
     * Returns the general device id and the MAC from DeviceConfig, in that order. Both entries
     * stay null for a null context. An exception is swallowed and leaves null whatever had not
     * been filled yet.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
