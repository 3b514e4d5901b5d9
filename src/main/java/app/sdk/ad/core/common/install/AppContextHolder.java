/*
 * Keeps one process-wide registry that maps each ad to the ActivityUtils instance handling it, so
 * repeated load calls for the same ad reuse that instance. load creates the instance on first use,
 * attaches a logging InstallAdapter around the caller's callback, and calls start with the ad's
 * action URL and package name whenever the instance's started flag is false. Each InstallAdapter
 * callback logs and then forwards the same arguments to the wrapped callback.
 */
package app.sdk.ad.core.common.install;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

import sdk.lib.core.common.base.utils.Logger5;

/***
 * 全局存储对象，存储每个广告对应的ActivityUtils对象
 * @see ActivityUtils
 */
public class AppContextHolder<T extends BaseAdInfo> {
    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance hands
     * other threads a fully constructed object.
     */
    public static volatile AppContextHolder activity;

    public static AppContextHolder getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two racing threads from each creating one.
        if (activity == null) {
            synchronized (AppContextHolder.class) {
                if (activity == null) {
                    activity = new AppContextHolder();
                }
            }
        }
        return activity;
    }

    /**
     * Keyed by the ad object itself, so lookups depend on BaseAdInfo's equals and hashCode; it is
     * a plain unsynchronized HashMap, and load never removes entries.
     */
    public Map<T, ActivityUtils> adView = new HashMap<>();

    /**
     * 加载应用
     * @param activity
     * @param ad
     * @param listener
     */
    public ActivityUtils load(Context activity, T ad, CDKeyDialog listener) {
        InstallAdapter adCallback = null;

        // A null listener leaves adCallback null, so a newly created instance gets no listener at
        // all.
        if (listener != null) {
            adCallback = new InstallAdapter(listener);
        }

        ActivityUtils view = adView.get(ad);
        if (view == null) {
            view = new ActivityUtils(activity);
            // The listener is attached only when the instance is first created; on later calls for
            // the same ad, the new listener is wrapped but dropped, and the first one stays in
            // place.
            if (adCallback != null) {
                view.setListener(adCallback);
            }
            adView.put(ad, view);
        }

        // 尚未开始时，用广告的链接和包名启动
        if (!view.started) {
            // This check runs on every call, so a cached instance whose started flag is still
            // false is started again with this ad's URL and package name.
            view.start(ad.getActionUrl(), ad.getPackageName());
        }

        return view;
    }

    /***
     * 应用安装回调的包装，记录日志后转发给被包装的回调
     */
    public static class InstallAdapter implements CDKeyDialog {
        /**
         * load builds an adapter only for a non-null listener, and every callback below calls the
         * delegate without a null check.
         */
        public CDKeyDialog delegate;

        public InstallAdapter(CDKeyDialog listener) {
            this.delegate = listener;
        }
        @Override
        public void onAdStart() {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 53));
            delegate.onAdStart();
        }

        @Override
        public void onAdProgress(int progress) {
            Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                    HexDecryptUtils.decrypt(new byte[]{}, 176) + progress);
            delegate.onAdProgress(progress);
        }


        @Override
        public void onInstallStart() {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                    HexDecryptUtils.decrypt(new byte[]{}, 163));
            delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                    HexDecryptUtils.decrypt(new byte[]{}, 70));
            delegate.onInstallSuccess();
        }

        @Override
        public void onFailed(ActivityUtils view, String failMsg) {
            // Failure, step and result log an event with an empty argument array, so failMsg, step
            // and code are forwarded but not logged.
            Logger5.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 13), new Object[]{
            });
            delegate.onFailed(view, failMsg);
        }

        @Override
        public void onFinish(ActivityUtils view) {
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 119),
                    HexDecryptUtils.decrypt(new byte[]{}, 96));
            delegate.onFinish(view);
        }

        @Override
        public void onStep(ActivityUtils view, int step) {
            Logger5.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 37), new Object[]{
            });
            delegate.onStep(view, step);
        }

        @Override
        public void onCancel(ActivityUtils view) {
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                    HexDecryptUtils.decrypt(new byte[]{}, 247));
            delegate.onCancel(view);
        }

        @Override
        public void onResult(ActivityUtils view, int code) {
            Logger5.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 40), new Object[]{
            });
            delegate.onResult(view, code);
        }
    }
}
