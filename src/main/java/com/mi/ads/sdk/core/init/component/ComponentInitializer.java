package com.mi.ads.sdk.core.init.component;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;

import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdSourceInfo;
import app.ad.feed.MediationAdSource;
import app.common.util.helper.base.BaseAdRequest;
import app.sdk.ad.core.events.CDKeyDialog;
import app.sdk.ad.core.model.EmptyMarker;
import app.sdk.core.ads.config.AdConfigManager;
import app.sdk.core.util.common.Logger4;

/**
 * Starts the ad SDK's components: the channel's adapter of the ad layer, the placements of the ad
 * config (stored, else the default) and the channel's SDK with the app's id.
 */
public class ComponentInitializer {

    public static void init(Application application) {
        ActivityLifecycleListener ads = ActivityLifecycleListener.getInstance();
        ads.setAdSource(new MediationAdSource());
        CDKeyDialog config = CDKeyDialog.bindView();
        try {
            config.adInfo2(new JSONArray(AdConfigManager.getInstance().getConfigOrDefault()), 1);
        } catch (JSONException e) {
            Logger4.hasBadProperty("ComponentInitializer", "ad config " + e);
        }
        for (EmptyMarker group : config.adView) {
            if (group.entries == null) {
                continue;
            }
            for (EmptyMarker.CDKeyEntry entry : group.entries) {
                ads.addPlacement(group.name, entry.category, entry.key);
            }
        }
        ads.init(new AdSourceInfo(BaseAdRequest.getMetaData(application, "appid")));
    }
}
