/*
 * Builds analytics AdActions and sends them under the app key given at construction. Building and
 * sending are separate calls, so a caller may add parameters in between.
 */
package ProviderHolder.ads.core.base.common.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.analytics.AnalyticsHelper;

/**
 * 广告事件上报: 事件生成 AdAction, 经 AnalyticsHelper 发给小米统计
 */
public class CDKeyDialog {
    public Context context;
    public String appKey;

    public CDKeyDialog(Context context, String appKey) {
        // Keeps the application context, so a passed Activity is not held; context must be
        // non-null.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public AdAction adView(String category, AdEvent event, ActivityUtils clickCodes, String passBack) {
        AdAction action = Actions.newAdAction(category, event.name());
        if (!TextUtils.isEmpty(passBack)) {
            action.addParam("ex", passBack);
        }
        return action;
    }

    public void bindView(AdAction action) {
        AnalyticsHelper.track(appKey, action);
    }
}
