/*
 * Builds ad analytics actions and sends them to an analytics tracker on a background thread. Both
 * trackEvent and trackAd go through buildAction, which adds the per-event parameters and then the
 * shared ones from addCommonParams, and then hand the result to track with an app key. The static
 * block gets the Analytics instance on first use of the class, so AppContext must already have a
 * context by then. The id type for each event is chosen inside the queued task, so it reflects the
 * executor's thread and not the caller's.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.AppContext;
import sdk.lib.core.common.base.utils.Logger5;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.device.DeviceInfo;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.utils.SafeRunnable;
import sdk.ads.core.base.common.utils.device.EmptyMarker;

public final class AnalyticsHelper {
    /**
     * This is a static flag and is not volatile. When it is false, track drops every event before
     * any other check or log.
     */
    public static boolean enabled = true;
    public static Analytics analytics;

    static {
        // This runs once, at class load. The debug flag is copied at that moment, so a later
        // change to AppContext's debug mode has no effect here.
        analytics = Analytics.getInstance(AppContext.getContext());
        analytics.setDebugOn(AppContext.isDebugMode());
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Passes empty strings for the ad URL and ad id. interTraceId goes into buildAction's pageName
     * slot. startTime is in epoch milliseconds.
     */
    public static void trackEvent(
            String adType, String traceId, String pkgName, long startTime, String interTraceId) {
        Action action = buildAction(
                adType,
                "",
                startTime,
                AppContext.getContext(),
                pkgName,
                traceId,
                "",
                interTraceId);
        track(HexDecryptUtils.decrypt(new byte[]{}, 141), action);
    }

    /**
     * Sends the action to the tracker on a background executor.
     */
    public static void track(final String appKey, final Action event) {
        if (!enabled) {
            return;
        }

        // A null event or an empty key is logged and dropped, and nothing is queued.
        if (event == null || TextUtils.isEmpty(appKey)) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 83));
            return;
        }
        // The task runs asynchronously. Any exception from getTracker or track is caught and
        // logged by SafeRunnable.run, so the caller never sees it.
        ThreadPool.executor.execute(new SafeRunnable(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 186)) {
            @Override
            public void execute() throws Exception {
                Tracker tracker = getAnalytics()
                        .getTracker(appKey);
                // getIdType is called here on the executor thread, so resolveIdType sees the
                // worker thread and not the thread that called track.
                tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 24), event, getIdType());
            }
        });
    }

    /**
     * Returns nothing. buildAction keeps using its own action reference afterwards, so these
     * parameters reach the event only through that same object. The package name here comes from
     * the context, not from buildAction's packageName argument.
     */
    public static void addCommonParams(Context context, Action action) {
        String pkgName = context.getPackageName();
        Action paramAction = action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 23), pkgName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 10));
        int state = DeviceInfo.getState(context);
        Action stateAction = paramAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 55), state);
        String appVersion = AppContext.getAppVersion();
        stateAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 147), appVersion)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 13));
    }

    /**
     * Returns TYPE_GUID only when called on the main thread, and TYPE_DEFAULT otherwise.
     */
    public static LogEvent.IdType resolveIdType() {
        boolean isInMainThread = EmptyMarker.isMainThread();
        if (!isInMainThread) {
            return LogEvent.IdType.TYPE_DEFAULT;
        } else {
            return LogEvent.IdType.TYPE_GUID;
        }
    }

    /**
     * baseAdInfo must not be null. Its id is turned into text with String.valueOf, so a numeric id
     * of 42 becomes "42".
     */
    public static void trackAd(
            String behavior, BaseAdInfo baseAdInfo, String packageName, String traceId, long startTime, String pageName) {
        Context context = AppContext.getContext();
        String url = baseAdInfo.getFirstAssetUrl();
        String id = String.valueOf(baseAdInfo.getId());
        Action action = buildAction(behavior, url, startTime, context, packageName, traceId, id, pageName);
        track(Base64DecryptUtils.decrypt(new byte[]{}, 26), action);

    }

    public static Action buildAction(String adType,
                                     String advUrl,
                                     long startTime, Context context,
                                     String packageName, String traceId,
                                     String advId, String pageName) {
        // Elapsed time in milliseconds. For example, startTime 1000 and a current time of 1350
        // give rt 350. A startTime of 0 makes rt equal the current epoch time.
        long rt = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 224), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 126), adType)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 25), advUrl)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 238), rt)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 60), traceId)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 60), advId)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 249), pageName);

        // The shared parameters are appended after the per-event ones.
        addCommonParams(context, action);
        return action;
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

}
