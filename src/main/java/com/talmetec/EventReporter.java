/*
 * Static wrappers forward analytics events to AnalyticsHub, using the application taken from
 * AppContextHolder. Throwables from the reporting calls are caught and printed rather than passed
 * to the caller. trackEvent flattens arbitrary values to strings, trackEventWithMap passes a ready
 * string map, and trackPrivacyEvent adds four remote-config values for one particular event name.
 */
package com.talmetec;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gardadex.RemoteConfig;
import com.w.vp.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.internal.app.AppContextHolder;

final public class EventReporter {

    private EventReporter(){}

    /**
     * @param eventId  事件ID
     * @param params   埋点时所需的参数(传null 表示无参)
     */
    public static void trackEvent(String eventId, Map<String, Object> params) {
        try {
            HashMap<String, String> stringParams = new HashMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    // Concatenating with an empty string gives each value's string form, so 5
                    // becomes "5" and a null value becomes "null".
                    stringParams.put(key, params.get(key) + "");
                }
            }
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), eventId, stringParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static boolean trackingEnabled;

    static public void checkTracking() {

        if (trackingEnabled)
            return;
    }

    public static void trackPrivacyEvent(String position) {
        HashMap<String, String> params;
        try {
            // Any position other than the one decoded name is sent at once as a plain event
            // without parameters.
            if (!TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), position);
                return;
            }
            params = new HashMap<>();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        // keys are decrypted outside the guarded blocks; each lookup stops the event on failure
        String firstKey = HexDecryptUtils.decrypt(new byte[]{}, 26);
        try {
            // Each remote-config value is looked up by its own decoded name. The first failure
            // prints the error and drops the whole event, so the event at the end is sent only
            // when all four values were added.
            params.put(firstKey, RemoteConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 230)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        String secondKey = Base64DecryptUtils.decrypt(new byte[]{}, 40);
        try {
            params.put(secondKey, RemoteConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        String thirdKey = Base64DecryptUtils.decrypt(new byte[]{}, 198);
        try {
            params.put(thirdKey, RemoteConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 244)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        String fourthKey = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        try {
            params.put(fourthKey, RemoteConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 165)));
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), position, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void trackEventWithMap(String event, HashMap<String, String> params) {
        try {
            // Unlike trackEvent, the map is passed through as given, with no conversion.
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), event, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
