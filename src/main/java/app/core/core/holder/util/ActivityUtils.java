/*
 * Collects, filters and forwards analytics events through one shared instance, and times how long
 * activities that implement IBase stay in front. init stores the Context and starts the filter,
 * clock, bridge and session helpers in a fixed order, so it should run before any event is sent.
 * sendEvent passes each event through tryHandle, may merge bridge parameters for two specific
 * names, stamps common fields with fillParams and forwards the event to AppContextHolder. It then
 * either reports the event as blocked or sends it as JSON. onActivityResumed and onActivityPaused
 * share the activity field, which is 0 whenever no timing span is open.
 */
package app.core.core.holder.util;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.common.util.helper.support.PreferenceStore;
import app.core.util.support.internal.TimeKeeper;
import app.sdk.core.util.common.Logger4;

public class ActivityUtils {


    public long bindView = 0;
    public Context adView;
    /**
     * Start time in epoch milliseconds of the open timing span, or 0 when none is open;
     * updateBindTime and onActivityResumed set it only while it is 0, so an earlier start is kept.
     */
    public long activity = 0;
    public static ActivityUtils adInfo2;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ActivityUtils getInstance() {
        if (adInfo2 == null) {
            adInfo2 = new ActivityUtils();
        }
        return adInfo2;
    }

    /**
     * Passes the map straight to the bridge, skipping tryHandle, fillParams and the block check
     * that sendEvent applies.
     */
    public void reportMap(Map<String, Object> map) {
        app.core.core.holder.bridge.EmptyMarker.getBridge()
                .sendMap(map);
    }

    public void startSession() {
        SessionHelper.instance()
                .prepare();
    }

    /**
     * Holds the instance lock, the same one the timing block in onActivityPaused uses. Any
     * Throwable is printed and swallowed, so callers never see a failure. A null params reaches
     * tryHandle as null and is replaced with a new HashMap only afterwards.
     */
    public synchronized void sendEvent(String adapterClass, Map<String, Object> params) {
        try {
            // A true result means tryHandle dropped or diverted the event, so nothing below runs,
            // fillParams included.
            if (tryHandle(adapterClass, params)) {
                return;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            // For two specific event names, bridge parameters are merged in first; putAll
            // overwrites any key the caller already set.
            if (HexDecryptUtils.decrypt(new byte[]{}, 77).equals(adapterClass)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 101).equals(adapterClass)) {
                Map<String, Object> rets = app.core.core.holder.bridge.EmptyMarker.getBridge()
                        .getParams(adapterClass, 0);
                params.putAll(rets);
            }
            // Runs after the merge, so its stamped fields replace caller or bridge values that
            // share a key.
            fillParams(adapterClass, params);
            AppContextHolder.configPathD()
                    .sendEventWithCode(adapterClass, params);
            // AppContextHolder has already received the event at this point, blocked or not; the
            // JSON send happens only when isHandled returns false.
            boolean handled = isHandled(adapterClass, params);
            if (!handled) {
                app.core.core.holder.app.SdkBridge.instance()
                        .sendJson(adapterClass, new JSONObject(params).toString());
            }
            // Checked after every event that got past tryHandle; a value of 30 or more makes the
            // bridge notify.
            if (app.core.core.holder.app.SdkBridge.instance()
                    .getInt() >= 30) {
                app.core.core.holder.app.SdkBridge.instance()
                        .notifyActivity();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * bindView is refreshed on every call, but activity is set only when no span is open; with
     * activity at 0 both fields get the same time, and later calls leave activity unchanged.
     */
    public void updateBindTime() {
        bindView = TimeKeeper.getInstance()
                .getDate()
                .getTime();
        if (activity == 0) {
            activity = TimeKeeper.getInstance()
                    .getDate()
                    .getTime();
        }
    }

    /**
     * Reports the event to SdkBridge and returns true when EventFilter blocks its name, which
     * makes sendEvent skip the JSON send.
     */
    public final boolean isHandled(String adapterClass, Map<String, Object> params) {
        if (EventFilter.instance()
                .isBlocked(adapterClass)) {
            app.core.core.holder.app.SdkBridge.instance()
                    .reportBlocked(adapterClass, params);
            return true;
        }
        return false;
    }

    /**
     * Three checks run in order, and each ends the event by returning true: the bridge count is 0;
     * the stored preference equals a fixed value while EventFilter has not marked this name as
     * sent; or EventFilter finds an index for the name and reports the event itself. Returns false
     * only when none of them applies.
     */
    public boolean tryHandle(String adapterClass, Map<String, Object> params) {
        if (app.core.core.holder.bridge.EmptyMarker.getBridge()
                .getCount() == 0) {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 150));
            return true;
        }
        String v = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 92), "");
        if (Base64DecryptUtils.decrypt(new byte[]{}, 100).equals(v) && !EventFilter.instance()
                .isSent(adapterClass)) {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 219), adapterClass + HexDecryptUtils.decrypt(new byte[]{}, 49) + v + HexDecryptUtils.decrypt(new byte[]{}, 162));
            return true;
        }

        int enabled = EventFilter.instance()
                .findIndex(adapterClass);
        // -1 means no match; any other index is handed back to EventFilter.report.
        if (enabled != -1) {
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 221) + adapterClass + HexDecryptUtils.decrypt(new byte[]{}, 131) + params);
            EventFilter.instance()
                    .report(enabled, adapterClass, params);
            return true;
        }

        return false;
    }

    /**
     * Writes the current time only while the stored value reads as 0, so once it is set, later
     * calls keep the first timestamp.
     */
    public void recordFirstLaunch() {
        long t = PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 193), 0);
        if (t == 0) {
            PreferenceStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 129), TimeKeeper.getInstance()
                    .getDate()
                    .getTime());
        }
    }

    public void sendExtras(String systemActivity, HashMap<String, String> extraInfo) {
        app.core.core.holder.bridge.EmptyMarker.getBridge()
                .sendExtras(systemActivity, extraInfo);
    }

    /**
     * A missing timestamp reads as 0, which makes the difference the whole epoch time and returns
     * the first tag. For example, first = 1000 and now = 86,401,000 differ by exactly 86,400,000
     * ms, one day, which also returns the first tag.
     */
    public String getLaunchTag() {
        long now = TimeKeeper.getInstance()
                .getDate()
                .getTime();
        long first = PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 195), 0);
        // at least one day since the stored timestamp
        if (now - first >= 1000 * 60 * 60 * 24) {
            return HexDecryptUtils.decrypt(new byte[]{}, 167);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 140);
    }

    /**
     * Starts timing only for IBase activities and only when no span is open, so a second resume
     * before a pause keeps the earlier start.
     */
    public void onActivityResumed(Activity activity) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 157) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (this.activity == 0) {
                this.activity = TimeKeeper.getInstance()
                        .getDate()
                        .getTime();
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 228) + activity.getLocalClassName());
        // Pausing an IBase activity closes the span; the notify call below runs even when no span
        // was open.
        if (activity instanceof IBase) {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 254) + this.activity);
            // Reading, clearing and recording the span happen under the instance lock that
            // sendEvent also holds.
            synchronized (this) {
                if (this.activity > 0) {
                    // time spent since the IBase activity was resumed
                    int seconds = (int) (TimeKeeper.getInstance()
                            .getDate()
                            .getTime() - this.activity);
                    // Clearing before recording means a second pause for the same span records
                    // nothing.
                    this.activity = 0L;
                    // The value is a millisecond difference cast to int; zero or negative results
                    // are not recorded.
                    if (seconds > 0) {
                        AppContextHolder.configPathD()
                                .recordDuration(seconds);
                    }
                }
            }
            app.core.core.holder.app.SdkBridge.instance()
                    .notifyActivity();
        }
    }

    public void saveString(String raw) {
        PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 227), raw);
    }

    /**
     * Stores the Context in adView and then starts the bridge flag, EventFilter, TimeKeeper,
     * SdkBridge context, HolderManager, session and extras in that order. A Throwable stops the
     * remaining steps and is logged, but adView stays set.
     */
    public void init(Context activity) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 42));
        adView = activity;
        try {
            app.core.core.holder.bridge.EmptyMarker.getBridge()
                    .setFlag(Base64DecryptUtils.decrypt(new byte[]{}, 241), 0);
            EventFilter.instance()
                    .initialize();
            TimeKeeper.getInstance()
                    .init();
            app.core.core.holder.app.SdkBridge.instance()
                    .setContext(activity);
            app.core.core.holder.HolderManager.instance()
                    .prepare();
            AppContextHolder.configPathD()
                    .startSession();
            SessionHelper.instance()
                    .getActivity();
            app.core.core.holder.bridge.EmptyMarker.getBridge()
                    .loadExtras();
            app.core.core.holder.bridge.EmptyMarker.getBridge()
                    .saveDefaults();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 250) + ex);
        }
    }

    /**
     * Stamps the event name, the current time, a fresh random UUID, two bridge sizes with default
     * 1, a TimeKeeper flag as 1 or 0, a stored string and the ad flag.
     */
    public void fillParams(String adapterClass, Map<String, Object> params) {
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), adapterClass);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 186), TimeKeeper.getInstance()
                .getDate()
                .getTime());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 37), UUID.randomUUID()
                .toString());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 196), app.core.core.holder.bridge.EmptyMarker.getBridge()
                .getSize(Base64DecryptUtils.decrypt(new byte[]{}, 16), 1));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), app.core.core.holder.bridge.EmptyMarker.getBridge()
                .getSize(Base64DecryptUtils.decrypt(new byte[]{}, 231), 1));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), TimeKeeper.getInstance()
                .adInfo2 ? 1 : 0);
        // Uses the same key expression as the event-name entry above, so the stored string
        // replaces that entry.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 133), ""));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), TimeKeeper.getInstance()
                .getAdFlag());
        // Bridge extras are merged last and overwrite any stamped field with the same key; a null
        // or empty map is skipped.
        HashMap<String, String> extraInfo = app.core.core.holder.bridge.EmptyMarker.getBridge().activity;
        if (extraInfo != null && extraInfo.size() > 0) {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 251) + extraInfo);
            params.putAll(extraInfo);
        }
    }

    /**
     * Builds the parameter map from the code, platform and zone, then sends it under one fixed
     * event name along the full sendEvent path.
     */
    public void sendEventWithCode(int event, String platform, String zone) {
        HashMap<String, Object> res = AppContextHolder.configPathD()
                .buildMap(event, platform, zone);
        sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29), res);
    }

    /**
     * Delegates directly to the bridge; no filtering or stamping is done.
     */
    public void flush() {
        app.core.core.holder.bridge.EmptyMarker.getBridge()
                .flushAll();
    }

    public void reportError(String error) {
        app.core.core.holder.bridge.EmptyMarker.getBridge()
                .reportError(error);
    }


}
