/*
 * Caches the device OAID in one shared instance and fetches it lazily. getOaid returns the cached
 * value once it is non-empty. While it is empty, each call tries the sources in order and counts
 * the attempt, so after three attempts that yield nothing, later calls stop querying. Restricted
 * contexts get an empty string, or an exception when debug logging is on.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.ProviderOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

public class OaidManager {
    private static final String TAG = "";
    private volatile boolean loaded = false;
    private volatile String oaid = "";
    private final int MAX_RETRY_COUNT = 3;
    /**
     * Counts lookup attempts, successful or not. Nothing shown resets it, so the limit holds for
     * the life of the process.
     */
    private volatile int retryCount = 0;
    private volatile static OaidManager instance;

    public OaidManager() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists. The second check inside the lock stops two racing threads from both creating an
     * instance.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean hasReachedRetryLimit() {
        return retryCount >= MAX_RETRY_COUNT;
    }

    public String getOaid(Context cx) {
        synchronized (oaid) {
            if (DeviceUtils.isRestricted(TAG)) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 82));
                } else {
                    Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    return "";
                }
            }
            if (oaid == null || oaid.equals("")) {
                // Example: three calls where every source returns empty leave retryCount at 3, so
                // the fourth call only logs and returns the empty value without any lookup.
                if (hasReachedRetryLimit()) {
                    Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    return oaid;
                }
                // On target devices only the DeviceUtil provider is asked, and its result is
                // stored as it comes, empty or not, still costing one attempt.
                if (DeviceUtils.isTargetDevice()) {
                    oaid = DeviceUtil.getOaidFromProvider(cx);
                    ++retryCount;
                    return oaid;
                }
                String tmp = new ProviderOaidHelper().getOaid(cx);
                if (tmp != null && !tmp.equals("")) {
                    oaid = tmp;
                    ++retryCount;
                    return oaid;
                }
                // The settings helper is consulted only when the provider helper gave nothing; the
                // first non-empty answer wins and is cached.
                tmp = new SettingsOaidHelper().getOaid(cx);
                if (tmp != null && !tmp.equals("")) {
                    oaid = tmp;
                    ++retryCount;
                    return oaid;
                }
                ++retryCount;
                return oaid;
            }
            return oaid;
        }
    }
}
