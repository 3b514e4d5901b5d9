/*
 * Builds ad analytics actions from an AdEvent, optional ActivityUtils fields and optional H5 info,
 * and sends them through the Analytics tracker named at construction. Callers first build an
 * action with buildAction, which also adds the shared app, system and time params, then pass it to
 * track.
 */
package app.core.module.feature.ads.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.core.module.feature.ads.util.common.AppInfo;
import app.core.module.feature.ads.util.system.SystemInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

public class CDKeyDialog {
    public Context context;
    public Analytics analytics;
    public String trackerName;
    public String extraInfo;

    public CDKeyDialog(Context context, String trackerName) {
        // Keeps the application context rather than the one passed in, so the package name and app
        // info read later come from it.
        this.context = context.getApplicationContext();
        // The Analytics instance is obtained with the caller's context, not the application
        // context stored above.
        this.analytics = Analytics.getInstance(context);
        this.trackerName = trackerName;
    }

    public void track(AdAction action) {
        // The tracker is looked up by name on every call, so changing trackerName later redirects
        // subsequent events.
        analytics.getTracker(trackerName)
                .track(Base64DecryptUtils.decrypt(new byte[]{}, 234), action);
    }

    public AdAction buildAction(String action, AdEvent event, ActivityUtils activityUtils, String h5Info) {
        AdAction adAction = null;
        // With no action name (null or ""), the action is created from the event name alone;
        // otherwise both names are passed.
        if (TextUtils.isEmpty(action)) {
            adAction = Actions.newAdAction(event.name());
        } else {
            adAction = Actions.newAdAction(action, event.name());
        }
        addCommonParams(adAction);
        // A null ActivityUtils skips all six view and ad params; the event name below is still
        // added.
        if (activityUtils != null) {
            adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 25), activityUtils.adView);
            adAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 220), activityUtils.activity);
            adAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 227), activityUtils.bindView);
            adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 166), activityUtils.adInfo2);
            adAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 21), activityUtils.adParam);
            adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 233), activityUtils.extraParam);
        }
        String eventName = event.name();
        adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 214), eventName);
        // H5 info is attached only when non-empty, so null and "" both leave it out.
        if (!TextUtils.isEmpty(h5Info)) {
            adAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 62), h5Info);
        }
        return adAction;
    }

    // Adds the app and time params shared by every action
    public void addCommonParams(Action action) {
        String packageName = context.getPackageName();
        String systemInfo = SystemInfo.getInfo(context);
        int appCode = AppInfo.getCode(context);
        String appName = AppInfo.getName(context);
        // The timestamp is epoch milliseconds taken when the params are added, not when the event
        // is tracked.
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 159), systemInfo)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 36), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 81), appCode)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 194), appName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 155), System.currentTimeMillis());
    }
}
