/*
 * Prepares the application-wide parts before any activity starts: context holders, preference
 * store, download manager, config, payment lifecycle, utilities, ad modules, stats and analytics.
 * Android calls attachBaseContext before onCreate, so the payment and analytics hooks there see
 * the base context first, and onCreate then runs every other setup in a fixed order.
 */
package com.mivonor;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.gardadex.RemoteConfig;

import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.support.PreferenceStore;
import app.download.core.DownloadManager2;
import app.sdk.core.config.remote.ConfigStore;
import app.sdk.core.config.startup.CDKeyDialog;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The program's start: hands the application to the parts that need it before the game activity.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        // The framework's own onCreate runs first, before any of the app's setup.
        super.onCreate();
        // The shared application context is stored before the stores and SDKs that follow are set
        // up.
        AppContext.init(this);
        PreferenceStore.init(this);
        app.common.util.helper.AppContext.init(this);
        ActivityLifecycleDispatcher.getInstance().adInfo2();
        DownloadManager2.getInstance().addListener(null);
        CDKeyDialog.getInstance().init(this);
        // This is a new instance, separate from the one made in attachBaseContext;
        // onApplicationCreate is called on it before its init.
        app.cache.task.ActivityLifecycleDispatcher payLifecycle = new app.cache.task.ActivityLifecycleDispatcher();
        payLifecycle.onApplicationCreate(this);
        payLifecycle.init(this);
        RemoteConfig.setListener(ConfigStore.getInstance());
        Utils.init(this);
        com.mi.ads.sdk.core.modules.SdkBridge.initModules(this);
        app.core.core.holder.util.ActivityUtils.getInstance().init(this);
        app.core.feature.stats.report.AppContextHolder.getInstance().loadPrefs();
        app.tracking.internal.core.schedule.ReportScheduler.getInstance().start();
        // The analytics hub gets the create callback before its init call, mirroring its
        // attach-time call in attachBaseContext.
        com.w.vp.AnalyticsHub.getInstance().applicationOnCreate(this);
        com.w.vp.AnalyticsHub.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The payment lifecycle is warmed up before it is handed the attach callback; this
        // instance lives only for this method.
        app.cache.task.ActivityLifecycleDispatcher payLifecycle = new app.cache.task.ActivityLifecycleDispatcher();
        payLifecycle.warmUp();
        payLifecycle.onApplicationAttachBaseContext(this, base);
        com.w.vp.AnalyticsHub.getInstance().applicationAttachBaseContext(this, base);
    }
}
