/*
 * Keeps downloading ads by package name until an install is recorded. Then the package moves to an
 * install-time map, and an activation popup is shown on the main thread when a popup config can be
 * built from the ad. The popup's open button launches the app with the config's deeplink and
 * package name; cancel only closes it. One shared instance holds both maps.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher.AppContextHolder;
import ProviderHolder.sdk.ad.core.impl.popup.CDKeyDialog;
import app.sdk.common.core.module.activate.popup.EmptyMarker;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * 开始下载的广告, 按包名保存, 供安装广播归因; 记录安装后弹出激活弹窗, 可打开刚安装的应用
 */
public class AdInfoStore {
    public static final AdInfoStore instance = new AdInfoStore();
    public final Map<String, BaseAdInfo> ads = new ConcurrentHashMap<>();
    public final Map<String, Long> installs = new ConcurrentHashMap<>();

    public static AdInfoStore getInstance() {
        return instance;
    }

    public void save(BaseAdInfo adInfo) {
        // Ads without a package name are dropped, because they could not be matched later. A newer
        // ad for the same package replaces the older one.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            ads.put(adInfo.getPackageName(), adInfo);
        }
    }

    public BaseAdInfo findAd(String packageName) {
        return packageName == null ? null : ads.get(packageName);
    }

    /**
     * adInfo must be non-null. The removal and the install time are recorded even when no popup
     * follows.
     */
    public void recordInstall(BaseAdInfo adInfo, long installTime) {
        ads.remove(adInfo.getPackageName());
        installs.put(adInfo.getPackageName(), installTime);
        final CDKeyDialog config = CDKeyDialog.from(adInfo, installTime);
        if (config == null) {
            return;
        }
        // The show is posted to the main looper so that the popup is shown on the UI thread,
        // whichever thread recorded the install.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final EmptyMarker popup = new EmptyMarker();
                popup.show(config, new EmptyMarker.DismissListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onCancelClick(View view) {
                        popup.dismiss();
                    }

                    @Override
                    public void onOpenClick(View view) {
                        popup.dismiss();
                        AppContextHolder.getLauncher().launch(AppContext.getContext(), config.getDeeplink(), config.getPackageName());
                    }
                });
            }
        });
    }
}
