/*
 * Initializes the mediation ad SDK through a lazily created singleton and reports completion to a
 * caller's listener. init builds an SDK config from the package name and the device debug flag,
 * logs the content of a tracking action, then starts the SDK with a callback. The first success or
 * failure callback moves eventCount from 0 to 1, records loaded, and posts the listener call
 * through Scheduler. While loaded is true, further init calls notify the listener right away
 * without touching the SDK.
 */
package app.ad.feed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.appinfo.DeviceInfo;

import app.common.util.helper.base.Scheduler;
import app.sdk.core.util.common.Logger4;
import sdk.lib.core.common.base.utils.AppContext;

public class AppContextHolder {
    public interface CDKeyDialog {
        void onSuccess();
    }

    /**
     * Shared singleton, created on the first getInstance call.
     */
    public static AppContextHolder instance;
    public String logPrefix = HexDecryptUtils.decrypt(new byte[] {}, 85);
    /**
     * Counts the SDK init callbacks that were acted on. Only a callback that sees 0 does anything,
     * so later callbacks are skipped.
     */
    public int eventCount;
    /**
     * Set true only by a successful SDK callback. init returns early while it is true.
     */
    public boolean loaded = false;

    // Returns the current count and then increments it
    public static int getAndIncrementEventCount(AppContextHolder appContextHolder) {
        int i = appContextHolder.eventCount;
        appContextHolder.eventCount = i + 1;
        return i;
    }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public static int getEventCount(AppContextHolder appContextHolder) {
        return appContextHolder.eventCount;
    }

    public static boolean setLoaded(AppContextHolder appContextHolder, boolean loaded) {
        appContextHolder.loaded = loaded;
        return loaded;
    }

    public static String getLogPrefix(AppContextHolder appContextHolder) {
        return appContextHolder.logPrefix;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The listener may be null. When the SDK reports back, the listener is run through
     * Scheduler.post rather than directly in the SDK callback. After a failure, loaded stays
     * false, so a later call starts the SDK init again.
     */
    public void init(String appId, final CDKeyDialog listener) {
        if (this.loaded) {
            if (listener != null) {
                listener.onSuccess();
            }
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 99), this.logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 39));
            return;
        }
        // Staging is on only when the running package name equals the decrypted name.
        boolean staging = TextUtils.equals(AppContext.getApplication().getPackageName(), HexDecryptUtils.decrypt(new byte[] {}, 119));
        String appName = getAppName();
        boolean debug = true;
        // Debug is on only when the device debug flag is exactly 1. Any other value, such as 0 or
        // 2, turns it off.
        if (DeviceInfo.getDebugFlag() != 1) {
            debug = false;
        }
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(debug).setStaging(staging).build();
        // Reads the ad content of a tracking action and logs it; failures are ignored
        logAdContent: {
            String adContent;
            try {
                adContent = new BaseAction.Builder(AppContext.getApplication()).action(HexDecryptUtils.decrypt(new byte[] {}, 46)).tagId("").triggerId("").build().mContent.optString(HexDecryptUtils.decrypt(new byte[] {}, 238));
            } catch (Exception e) {
                // If building the action or reading its content throws, the labeled break skips
                // the logging, but init still goes on to start the SDK.
                break logAdContent;
            }
            String tag = HexDecryptUtils.decrypt(new byte[] {}, 30);
            try {
                Logger4.hasBadProperty(tag, this.logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 206) + adContent);
            } catch (Exception e) {
            }
        }
        MiMoNewSdk.init(AppContext.getApplication(), appId, appName, config, new IMediationConfigInitListener() {

            @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
            public void onSuccess() {
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[] {}, 235), AppContextHolder.this.logPrefix + Base64DecryptUtils.decrypt(new byte[] {}, 105));
                // Only the first callback acts. eventCount moves from 0 to 1 here, so a repeated
                // success or a later failure is ignored.
                if (AppContextHolder.getEventCount(AppContextHolder.this) == 0) {
                    AppContextHolder.getAndIncrementEventCount(AppContextHolder.this);
                    AppContextHolder.setLoaded(AppContextHolder.this, true);
                    Scheduler.post(new Runnable() {

                        @Override // java.lang.Runnable
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
            public void onFailed(int code) {
                Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 10), AppContextHolder.this.logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 177) + code);
                // Uses the same once-only guard as onSuccess. Here loaded is set false, so the
                // early return in init does not trigger on the next call.
                if (AppContextHolder.getEventCount(AppContextHolder.this) == 0) {
                    AppContextHolder.getAndIncrementEventCount(AppContextHolder.this);
                    AppContextHolder.setLoaded(AppContextHolder.this, false);
                    Scheduler.post(new Runnable() {

                        @Override // java.lang.Runnable
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the app label from the package manager, or an empty string if the package info is
     * not found. init passes the result to the SDK as the app name.
     */
    public String getAppName() {
        try {
            Context application = AppContext.getApplication();
            PackageManager packageManager = application.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(application.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException unused) {
            return "";
        }
    }
}
