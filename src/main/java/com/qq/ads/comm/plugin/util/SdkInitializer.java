/*
 * Boots the SDK in three stages. init first runs its steps synchronously on the caller's thread,
 * starting with SdkContext.init because later steps read context and settings through it. It then
 * submits module setup to the background pool and defers the user-agent and WebView work to the
 * first idle moment of the thread MainThreadExecutor posts to. Throwables from both deferred
 * stages are swallowed, so they never reach init's caller.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.device.collector.AllIdCollector;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.json.JsonParser;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.preload.task.PreloadTaskManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.stat.StatManager;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.AdWebViewBuilder;

import org.json.JSONObject;

public class SdkInitializer {

    public static void init(final Context context, JSONObject config) {
        // Must run first: registerLifecycle and the later steps read settings through SdkContext.
        SdkContext.getInstance().init(context, config);
        MonitorManager.getInstance().start();
        registerLifecycle(context);
        StreamUtil.getInstance().init(context);
        PairHelper.init(context);
        // The IMEI is read on the caller's thread and passed to the experiment sampler.
        String imei = DeviceInfo.IMEI.getCollector().getValue(context);
        ExperimentSampler.getInstance().sample(imei);
        EventManager.init();
        PermissionUtil.check();
        ThreadPools.BACKGROUND.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkInitializer.initCore(context);
                } catch (Throwable unused) {
                }
            }
        });
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The idle handler is added from inside the posted task, so it attaches to that
                // thread's queue. Returning false removes it after one run, so the web-agent setup
                // happens once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            SdkInitializer.initWebAgent(context);
                        } catch (Throwable unused) {
                        }
                        return false;
                    }
                });
            }
        });
    }

    public static void initAllId(Context context) {
        // Ids are collected only with privacy consent and when the decoded setting is 1, which is
        // also its default.
        if (GlobalSetting.isAgreePrivacyStrategy() && SdkContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 228), 1) == 1) {
            ((AllIdCollector) DeviceInfo.ALLID.getCollector()).collect(context, false);
        }
    }

    public static void initCore(Context context) {
        initModules(context);
    }

    public static void initModules(Context context) {
        initAllId(context);
        startDeviceTask(context);
        PreloadTaskManager.init(context);
        JsonParser.getInstance().init();
        ReportManager.init();
        ConfigManager.getInstance().flush();
        StatManager.getInstance().start();
        AdUtils.checkTargetSdk(context);
        InstallTimeReporter.collectInstallTimes(context);
    }

    /**
     * On a fast network and API 17+, the system default user agent is used. If that yields a
     * value, isFastNetwork is cleared so reportDeviceInfo does not overwrite it with the WebView's
     * agent. A fast network with an empty result keeps true, so the WebView agent is stored; a
     * slow network passes false.
     */
    public static void initUserAgent(Context context) {
        String userAgent = null;
        boolean isFastNetwork = NetworkTypeUtil.isFastNetwork();
        if (isFastNetwork && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            SdkContext.getInstance().getDeviceStatus().setUserAgent(userAgent);
            isFastNetwork = false;
        }
        reportDeviceInfo(context, isFastNetwork);
        ApkDownloadManager.getInstance().init();
    }

    public static void initWebAgent(Context context) {
        initUserAgent(context);
    }

    public static void registerLifecycle(Context context) {
        // Lifecycle tracking is opt-in: the decoded setting defaults to 0, and only an Application
        // context can register the callbacks.
        if (context != null && SdkContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 62), 0) != 0) {
            if (context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
            }
        }
    }

    public static void reportDeviceInfo(Context context, boolean needUserAgent) {
        // A WebView is built and destroyed when a user agent is needed or the decoded setting is 1
        // (its default), but its agent is stored only in the first case. Build failures are
        // ignored.
        if (needUserAgent || SdkContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 49), 1) == 1) {
            try {
                AdWebView adWebView = new AdWebViewBuilder(context).build();
                if (needUserAgent) {
                    SdkContext.getInstance().getDeviceStatus().setUserAgent(adWebView.getUserAgent());
                }
                adWebView.destroy();
            } catch (Throwable unused) {
            }
        }
    }

    public static void startDeviceTask(Context context) {
        // Cache cleanup runs only when AppInfoUtil.isHostPackage returns true for this context.
        if (AppInfoUtil.isHostPackage(context)) {
            new CacheCleaner().clean();
        }
    }
}
