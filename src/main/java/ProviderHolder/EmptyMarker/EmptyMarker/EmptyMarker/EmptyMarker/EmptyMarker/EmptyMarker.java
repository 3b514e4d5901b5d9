/*
 * Handles what happens after an ad is clicked: it filters and throttles clicks, then on a worker
 * thread opens the advertised app, a deeplink or an in-app web page, or downloads and installs the
 * app's package. handleClick classifies the click and passes it to reportClickAsync, which runs
 * onAdClick on ThreadPool.executor. onAdClick stores the ad in adInfo, and the download listener
 * and the SdkBridge receiver later read that field when reporting events through adView.container.
 * Receivers are registered lazily on the application context and are dropped by release or on
 * install success. The last download is kept in bindView, so a repeat click either skips or
 * installs the finished file.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.cache.AdInfoCache;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.ActivityLifecycleListener;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.AppContext;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;
import sdk.lib.core.common.base.utils.DeviceInfo;
import sdk.lib.core.common.base.utils.Logger5;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.io.IoUtils;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.AppContextHolder;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.DownloadListener;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.DownloadTask;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.factory.InstallReceiver;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage.AdInfoStore;

public class EmptyMarker<T extends BaseAdInfo> {

    /**
     * Despite its name, this holds the application context taken in the constructor. Receiver
     * registration, launches and installs all go through it, which is why started intents carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context activity;
    /**
     * Callback that receives every AdEvent through container(event, ad). The inner classes reach
     * it through receiverOf.
     */
    public ProviderHolder.ads.core.base.common.tracker.EmptyMarker<T> adView;
    /**
     * Ad from the most recent onAdClick. Download and install callbacks report against whatever
     * this holds when they fire, so a newer click changes the ad that a pending download is
     * reported for.
     */
    public T adInfo;
    /**
     * Time in milliseconds of the last click that throttleOk accepted. It starts at 0, so the
     * first click always passes.
     */
    public long lastClickTime;
    /**
     * Non-null exactly while an install receiver is registered. releaseReceiver and release set it
     * back to null.
     */
    public InstallReceiver receiver;
    /**
     * Task returned by the last startDownload call. It is null until the first download.
     */
    public DownloadTask bindView = null;
    /**
     * Registered SdkBridge. Null means it is not registered, and registerSdkReceiver checks this
     * so it never registers twice.
     */
    public SdkBridge fourthCount;
    /**
     * handleAdClick tries this dialog's openDeeplink before it falls back to launchDeeplink.
     */
    public CDKeyDialog bannerView;
    /**
     * Built with no downstream listener, so each callback only reports its own events. The same
     * object is given to the install receiver and to every download.
     */
    public DownloadListener downloadListener = new ActivityUtils(null);

    /**
     * Only the application context of the given context is kept.
     */
    public EmptyMarker(Context activity, ProviderHolder.ads.core.base.common.tracker.EmptyMarker<T> callback) {
        this.activity = activity.getApplicationContext();
        this.adView = callback;
        this.bannerView = new CDKeyDialog(AppContext.start());
    }

    /**
     * The static helpers below let the anonymous Runnables and inner classes reach this instance's
     * members. dispatchClickEvent runs the whole click flow in onAdClick.
     */
    public static void dispatchClickEvent(EmptyMarker marker, BaseAdInfo info) {
        marker.onAdClick(info);
    }

    public static ProviderHolder.ads.core.base.common.tracker.EmptyMarker receiverOf(EmptyMarker marker) {
        return marker.adView;
    }

    public static EmptyMarker.SdkBridge setFourthCount(EmptyMarker marker, EmptyMarker.SdkBridge bridge) {
        marker.fourthCount = bridge;
        return bridge;
    }

    public static BaseAdInfo copyAdInfo(EmptyMarker marker, BaseAdInfo info) {
        return marker.cloneAdInfo(info);
    }

    public static EmptyMarker.SdkBridge getFourthCount(EmptyMarker marker) {
        return marker.fourthCount;
    }

    public static BaseAdInfo getAdInfo(EmptyMarker marker) {
        return marker.adInfo;
    }

    public static Context getActivityContext(EmptyMarker marker) {
        return marker.activity;
    }

    /**
     * Alias for handleAdClick. SdkBridge uses it to open the app after the install finishes.
     */
    public static boolean canOpenDeeplink(EmptyMarker marker, BaseAdInfo info) {
        return marker.handleAdClick(info);
    }

    public static void reportInstalled(EmptyMarker marker) {
        marker.reportInstalledApp();
    }

    /**
     * 释放安装广播监听
     */
    public void releaseReceiver() {
        // Tells the receiver to unregister itself, also unregisters it from the context, and then
        // clears the field so registerInstallReceiver can register again. Any exception, such as
        // unregistering a receiver the context does not know, is logged and swallowed.
        try {
            InstallReceiver installReceiver = this.receiver;
            if (installReceiver != null) {
                installReceiver.unregister();
                activity.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        } catch (Exception e) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 68), e);
        }
    }

    /**
     * 注册Sdk广播监听
     */
    public final void registerSdkReceiver() {
        // Runs only while no bridge is registered. The field is cleared again by release or after
        // a matching install. Priority 1000 orders this receiver early for ordered broadcasts, and
        // the data scheme must match the broadcast's data URI or the filter rejects it.
        if (this.fourthCount == null) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 136));
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 40));
            filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 219));
            fourthCount = new SdkBridge();
            activity.registerReceiver(fourthCount, filter);
        }
    }

    /**
     * 注册安装广播监听
     */
    public final void registerInstallReceiver(String packageName) {
        // Registers at most once. A later call for a different package keeps the first receiver
        // and its package. Nothing is registered if downloadListener is null.
        if (downloadListener != null && receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            receiver = new InstallReceiver(packageName);
            receiver.setListener(downloadListener);
            activity.registerReceiver(receiver, filter);
        }
    }

    public final void dispatchShowReport(T adInfo, boolean isNightTheme) {
        String landingPageUrl = adInfo.getLandingPageUrl();
        if (!TextUtils.isEmpty(landingPageUrl)) {
            adView.container(AdEvent.APP_H5_LAUNCH_START, adInfo);
            if (URLUtil.isNetworkUrl(landingPageUrl) && !isNightTheme) {
                // 外链WebViewActivity网页
                openLanding(activity, adInfo);
            } else {
                // 跳转到外部(deeplink)
                launchDeeplink(adInfo.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * 检测点击广告事件属性
     *
     * @param adInfo    点击的广告数据
     * @param clickArea 广告对应的点击区域
     * @return false 如果广告数据为空或该点击区域不可点击
     */
    public boolean checkClick(T adInfo, ClickAreaType clickArea) {
        // 参数验证
        if (adInfo == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 19));
            return false;
        }

        // 检测点击类型是否匹配
        if (clickArea != null) {
            // Only a CLICK_DISABLE classification rejects the click, with a message that differs
            // for download ads. A null area skips the check, and the click passes.
            ClickEventType eventType = ClickEventType.typeOf(clickArea, adInfo);
            if (eventType == ClickEventType.CLICK_DISABLE) {
                String error;
                String tag;
                if (adInfo.isAppDownloadAd()) {
                    error = Base64DecryptUtils.decrypt(new byte[]{}, 148) + clickArea.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 173);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 167);
                } else {
                    error = Base64DecryptUtils.decrypt(new byte[]{}, 210) + clickArea.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 215);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 199);
                }
                Logger5.logDebug(tag, error);
                return false;
            }
        }

        // A click that is not disabled, or has no area, is accepted.
        return true;
    }

    /**
     * 点击广告入口,广告点击统一回调方法
     * <p>
     * ClickEventType.CLICK_DISABLE 时,广告将不做任何响应
     *
     * @param adInfo    点击的广告数据
     * @param clickArea 广告对应的点击区域
     */
    public void handleClick(T adInfo, ClickAreaType clickArea) {

        // 参数验证
        if (adInfo == null) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            return;
        }

        // With no area, the click is reported without being classified, so the ad's click event
        // type is not set here.
        if (clickArea == null) {
            Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 43));
            reportClickAsync(adInfo);
            return;
        }

        // 检测点击类型
        ClickEventType eventType = ClickEventType.typeOf(clickArea, adInfo);
        // A disabled click returns before setClickEventType and before reporting, so it never
        // reaches onAdClick. Every other type is stored on the ad before dispatch.
        String error;
        String tag;
        if (eventType == ClickEventType.CLICK_DISABLE) {
            if (adInfo.isAppDownloadAd()) {
                error = Base64DecryptUtils.decrypt(new byte[]{}, 218) + clickArea.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 101);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 246);
            } else {
                error = Base64DecryptUtils.decrypt(new byte[]{}, 220) + clickArea.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 230);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 205);
            }
            Logger5.logDebug(tag, error);
            return;
        } else {
            // This switch only chooses a debug message for each allowed type. Types not listed
            // here still get stored and dispatched.
            switch (eventType) {
                case DEFAULT:
                    if (adInfo.isAppDownloadAd()) {
                        error = HexDecryptUtils.decrypt(new byte[]{}, 203) + clickArea.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 182);
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 53);
                    } else {
                        error = Base64DecryptUtils.decrypt(new byte[]{}, 106) + clickArea.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 223);
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 198);
                    }
                    Logger5.logDebug(tag, error);
                    break;
                case CLICK_NO_AUTO_DOWNLOAD:
                    error = HexDecryptUtils.decrypt(new byte[]{}, 237) + clickArea.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 52);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 92);
                    Logger5.logDebug(tag, error);
                    break;
                case CLICK_AUTO_DOWNLOAD:
                    error = HexDecryptUtils.decrypt(new byte[]{}, 41) + clickArea.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 116);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 88);
                    Logger5.logDebug(tag, error);
                    break;
                default:
                    break;
            }
            adInfo.setClickEventType(eventType);
        }

        // Both the unclassified and the classified paths end here, and the throttle may still drop
        // the click.
        reportClickAsync(adInfo);
    }

    /**
     * 尝试跳转应用
     *
     * @param adInfo 广告数据
     */
    public final void launchPackage(final T adInfo) {
        // Start is always reported. Success needs a non-null package name and a true result from
        // the launch helper. A null package name reports failure without trying a launch.
        adView.container(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);
        if (adInfo.getPackageName() != null && sdk.ads.core.base.common.utils.device.EmptyMarker.launchApp(activity, adInfo.getPackageName())) {
            adView.container(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        } else {
            adView.container(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        }
    }

    /**
     * 打开内部WebViewActivity
     *
     * @param context 上下文
     * @param adInfo  广告info
     */
    public final void openLanding(Context context, T adInfo) {
        if (adInfo == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                return;
            }

            // The full ad is cached under its id, and only that id is put into the intent extras.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(context, WebViewActivity.class);
            // Starting an activity from a non-activity context, such as the application context
            // passed in by dispatchShowReport, needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String extraKey = Base64DecryptUtils.decrypt(new byte[]{}, 10);
            intent.putExtra(extraKey, adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 133));
            context.startActivity(intent);
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 64));
        } catch (Exception e) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 40), e);
        }
    }

    public void reportClickAsync(final T adInfo) {

        // The throttle is checked on the caller's thread before queueing, so two clicks within
        // 1000 ms produce one dispatch.
        if (!throttleOk()) {
            return;
        }
        // onAdClick, and every launch, receiver registration and download it starts, runs on the
        // executor thread rather than the caller's.
        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchClickEvent(EmptyMarker.this, adInfo);
            }
        });
    }

    /**
     * 尝试走deeplink跳转
     *
     * @param deeplink deeplink
     * @return 是否成功
     */
    public final boolean tryDeeplink(String deeplink) {
        // Three things must hold: a non-empty URL, one of the two prefixes accepted by
        // isSchemeUrl, and the version check in getViewBinder. It returns false if any of these
        // fails or if starting the activity throws.
        if (!TextUtils.isEmpty(deeplink) && isSchemeUrl(deeplink)) {
            if (getViewBinder(activity)) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(deeplink));
                    // 指定包名跳转
                    intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 165));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The target opens in a separate task that stays out of recents, and it may
                    // open alongside existing tasks of the same app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.getApplicationContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 32), e);
                }
            }
        }
        return false;
    }

    public final void startDownload(T adInfo) {
        // A running download makes the click a no-op. Status 8 with its file still present
        // installs that file instead of downloading again. Any other state, including status 8
        // with the file gone, starts a new download and replaces bindView.
        if (bindView != null) {
            if (bindView.downloading) {
                return;
            } else if (bindView.status == 8) {
                if (IoUtils.fileExists(bindView.filePath)) {
                    sdk.ads.core.base.common.utils.device.EmptyMarker.installApk(activity, bindView.filePath);
                    return;
                }
            }
        }

        bindView = AppContextHolder.getInstance().startDownload(activity, adInfo, downloadListener);
    }

    /**
     * 深拷贝对象
     *
     * @param src 原对象
     * @return 深拷贝传出对象
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo src) {
        // A null input returns null. onDownloadStart stamps the start time on the returned object
        // rather than on adInfo itself.
        if (src == null) return null;
        return src.cloneByJson();
    }

    public final boolean isSchemeUrl(String url) {
        // The match is a case-sensitive prefix test. A null URL would throw, so tryDeeplink checks
        // for emptiness first.
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 58))
                || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 9));
    }

    /**
     * 查询指定应用的版本号是否不低于 1914670
     *
     * @param context 上下文
     * @return result
     */
    public boolean getViewBinder(Context context) {
        // Reads the version code of one fixed package. Example: 1914669 gives false and 1914670
        // gives true. tryDeeplink proceeds only on true.
        int appVersionCode = sdk.ads.core.base.common.utils.device.EmptyMarker.getVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 97));
        return appVersionCode >= 1914670;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unregisters the install receiver the same way releaseReceiver does, then unregisters the
        // SdkBridge, clearing each field so a later click can register again. Exceptions are
        // logged at message level.
        try {
            InstallReceiver installReceiver = this.receiver;
            if (installReceiver != null) {
                installReceiver.unregister();
                activity.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
            SdkBridge bridge = fourthCount;
            if (bridge != null) {
                activity.unregisterReceiver(bridge);
                fourthCount = null;
            }
        } catch (Exception e) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        }
    }

    /**
     * 安装成功后异步上报
     */
    public final void reportInstalledApp() {
        // The URL is assembled when the task runs, so it uses the adInfo current at that moment.
        // It joins a prefix derived from the context, fixed segments and the ad's action URL
        // passed through DeviceInfo.start.
        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                IoUtils.request(ActivityLifecycleListener.start(getActivityContext(EmptyMarker.this))
                        + HexDecryptUtils.decrypt(new byte[]{}, 83)
                        + DeviceInfo.start(getAdInfo(EmptyMarker.this).getActionUrl())
                        + HexDecryptUtils.decrypt(new byte[]{}, 52));
            }
        });
    }

    public final boolean handleAdClick(BaseAdInfo adInfo) {
        // The dialog's openDeeplink is tried first with the validation info, package and deeplink,
        // and launchDeeplink only runs if that returns false. Any Throwable, including a null ad,
        // is logged and turns into false.
        try {
            String deeplink = adInfo.getDeeplink();
            if (bannerView.openDeeplink(adInfo.getValidationInfo(), adInfo.getPackageName(), deeplink)) {
                return true;
            }
            return launchDeeplink(adInfo.getDeeplink(), adInfo.getPackageName());
        } catch (Throwable t) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 254), t);
            return false;
        }
    }

    public final void onAdClick(final T adInfo) {

        // A null ad is logged and ignored, and adInfo keeps its previous value.
        if (adInfo == null) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 46));
            return;
        }

        // Stored before anything else, so the listeners and SdkBridge triggered by this click
        // report against this ad.
        this.adInfo = adInfo;

        String deeplinkType = adInfo.getJumpTargetType();
        // Computed up front but only used by dispatchShowReport at the end.
        boolean jumpTypeMatched = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 148), deeplinkType);
        if (adInfo.isAppDownloadAd()) {
            // Installed app: it is opened through handleAdClick, and success is reported as
            // deeplink or package-name depending on whether the ad has a deeplink. On failure,
            // launchPackage reports its own start, success or failure. This branch always returns.
            if (sdk.ads.core.base.common.utils.device.EmptyMarker.isPackageInstalled(this.activity, adInfo.getPackageName())) {
                if (handleAdClick(adInfo)) {
                    if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                        adView.container(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                    } else {
                        adView.container(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                    }
                } else {
                    launchPackage(adInfo);
                }
                return;
            }

            String path;
            if (!TextUtils.isEmpty(adInfo.getFloatCardData())) {
                path = adInfo.getFloatCardData();
            } else {
                path = adInfo.getLandingPageUrl();
            }
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 59) + path + HexDecryptUtils.decrypt(new byte[]{}, 127);
            Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148), tag);

            // Registered before either branch below, so a later package broadcast for this ad's
            // package is caught whichever path follows.
            registerSdkReceiver();

            // An empty path downloads directly. Otherwise the install receiver is registered and
            // the path is tried as a deeplink. If that fails, the code falls through to
            // dispatchShowReport, which uses the landing page URL rather than the path.
            if (TextUtils.isEmpty(path)) {
                startDownload(adInfo);
                return;
            } else {
                registerInstallReceiver(adInfo.getPackageName());
                if (tryDeeplink(path)) {
                    return;
                }
            }
        } else {
            // Non-download ads try handleAdClick only when they have a deeplink. On a missing
            // deeplink or a failure, they fall through to the landing page.
            if (!TextUtils.isEmpty(adInfo.getDeeplink()) && handleAdClick(adInfo)) {
                adView.container(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                return;
            }
        }

        // Shared fallback for download ads whose deeplink failed and for non-download ads that
        // could not open a deeplink.
        dispatchShowReport(adInfo, jumpTypeMatched);
    }

    public final boolean throttleOk() {
        // The gap must be strictly greater than 1000 ms. Example: last accepted at 10000, a click
        // at 11000 is rejected, and one at 11001 passes and becomes the new last. Rejected clicks
        // leave the timestamp unchanged.
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000L) {
            lastClickTime = now;
            return true;
        } else {
            return false;
        }
    }

    public final boolean launchDeeplink(String deeplink, String packageName) {
        // Delegates to the shared launcher with the application context and returns its result.
        // dispatchShowReport passes a null package.
        Logger5.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 123), new Object[0]);
        return ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher.AppContextHolder.getLauncher().launch(activity, deeplink, packageName);
    }

    /**
     * 下载状态监听
     */
    public class ActivityUtils implements DownloadListener {
        /**
         * Each download callback reports its event against the current adInfo, then forwards to
         * this listener when it is non-null.
         */
        public DownloadListener listener;

        public ActivityUtils(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 20));
            // Cancellation is reported but not forwarded.
            receiverOf(EmptyMarker.this).container(AdEvent.APP_DOWNLOAD_CANCEL, getAdInfo(EmptyMarker.this));
        }

        @Override
        public void onInstallFail(int entityId) {
            // The entity id is appended to the logged message, and the failure is reported but not
            // forwarded.
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 36) + entityId;
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 53), tag);
            receiverOf(EmptyMarker.this).container(AdEvent.APP_INSTALL_FAIL, getAdInfo(EmptyMarker.this));
        }

        @Override
        public void onInstallStart() {
            Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 121));
            receiverOf(EmptyMarker.this).container(AdEvent.APP_INSTALL_START, getAdInfo(EmptyMarker.this));
        }

        @Override
        public void onInstallSuccess() {
            // This only logs. APP_INSTALL_SUCCESS is reported by SdkBridge when the package
            // broadcast arrives.
            Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }

        @Override
        public void onDownloadSuccess(DownloadTask dialog, String filePath) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 130), new Object[0]);
            // Order matters: the success event comes first, then forwarding, then installation.
            // The install happens only if the file exists, and APP_INSTALL_START is reported just
            // before it. A missing file ends after the success event.
            receiverOf(EmptyMarker.this).container(AdEvent.APP_DOWNLOAD_SUCCESS, getAdInfo(EmptyMarker.this));
            if (listener != null) {
                listener.onDownloadSuccess(dialog, filePath);
            }

            if (IoUtils.fileExists(filePath)) {
                receiverOf(EmptyMarker.this).container(AdEvent.APP_INSTALL_START, getAdInfo(EmptyMarker.this));
                sdk.ads.core.base.common.utils.device.EmptyMarker.installApk(getActivityContext(EmptyMarker.this), filePath);
            }

        }

        @Override
        public void onDownloadPause(DownloadTask dialog) {
            Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 244));
            if (listener != null) {
                listener.onDownloadPause(dialog);
            }
        }

        @Override
        public void onDownloadProgress(DownloadTask dialog, int i) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 209), new Object[0]);
            if (listener != null) {
                listener.onDownloadProgress(dialog, i);
            }

        }

        @Override
        public void onDownloadStart(DownloadTask dialog) {
            Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 247));
            // The stored record is a copy stamped with the current time, saved through
            // AdInfoStore.
            BaseAdInfo adInfo = copyAdInfo(EmptyMarker.this, getAdInfo(EmptyMarker.this));
            if (adInfo != null) {
                adInfo.setDownloadStartTime(System.currentTimeMillis());
            }

            AdInfoStore.getInstance().save(adInfo);
            // The event itself uses the unstamped adInfo, not the saved copy.
            receiverOf(EmptyMarker.this).container(AdEvent.APP_START_DOWNLOAD, getAdInfo(EmptyMarker.this));
            if (listener != null) {
                listener.onDownloadStart(dialog);
            }
        }

        @Override
        public void onDownloadFail(DownloadTask dialog, int i) {
            Logger5.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            // The failure is reported before the listener is told, and the error code is forwarded
            // unchanged.
            receiverOf(EmptyMarker.this).container(AdEvent.APP_DOWNLOAD_FAIL, getAdInfo(EmptyMarker.this));
            if (listener != null) {
                listener.onDownloadFail(dialog, i);
            }
        }
    }

    /**
     * 应用安装广播监听
     */
    public class SdkBridge extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an intent or an action are ignored.
            if (intent == null || intent.getAction() == null)
                return;
            String action = intent.getAction();
            // Only two actions are handled, and any other action is ignored.
            if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))
                    || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Package broadcasts carry a "package:" URI, whose scheme-specific part is the
                    // package name.
                    String packagename = uri.getSchemeSpecificPart();
                    // Only the package of the current adInfo counts. Broadcasts for other packages
                    // leave both receivers registered.
                    if (TextUtils.equals(getAdInfo(EmptyMarker.this).getPackageName(), packagename)) {
                        Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                        receiverOf(EmptyMarker.this).container(AdEvent.APP_INSTALL_SUCCESS, getAdInfo(EmptyMarker.this));
                        // The install receiver is dropped, and then this bridge unregisters
                        // itself. An IllegalArgumentException from a bridge that is already
                        // unregistered is logged, and the field keeps its value.
                        releaseReceiver();

                        try {
                            getActivityContext(EmptyMarker.this).unregisterReceiver(getFourthCount(EmptyMarker.this));
                            setFourthCount(EmptyMarker.this, null);
                        } catch (IllegalArgumentException illegal) {
                            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 121), illegal);
                        }

                        // Ads flagged isAA try to open the app right after installing, off the
                        // receiver thread. The callback and ad are checked again when the task
                        // runs, and success is reported by deeplink or package, or
                        // APP_LAUNCH_FAIL_DEEPLINK when the launch fails.
                        boolean aa = getAdInfo(EmptyMarker.this).isAA();
                        if (aa) {
                            ThreadPool.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (receiverOf(EmptyMarker.this)
                                            != null && getAdInfo(EmptyMarker.this) != null) {
                                        if (canOpenDeeplink(EmptyMarker.this, getAdInfo(EmptyMarker.this))) {
                                            if (TextUtils.isEmpty(getAdInfo(EmptyMarker.this).getDeeplink())) {
                                                receiverOf(EmptyMarker.this)
                                                        .container(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, getAdInfo(EmptyMarker.this));
                                            } else {
                                                receiverOf(EmptyMarker.this)
                                                        .container(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, getAdInfo(EmptyMarker.this));
                                            }
                                        } else {
                                            receiverOf(EmptyMarker.this)
                                                    .container(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, getAdInfo(EmptyMarker.this));
                                        }
                                    }
                                }
                            });
                        }

                        // 回传安装上报
                        reportInstalled(EmptyMarker.this);

                    }
                }
            }
        }
    }
}
