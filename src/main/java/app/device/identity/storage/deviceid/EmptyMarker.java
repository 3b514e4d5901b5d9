/*
 * Works out a device id and a companion string and keeps them in the app's key-value store through
 * PreferenceStore. getAdId reads the stored id. If it stays empty once the app context is ready
 * and more than 1500 ms have passed, it calls saveDeviceId. saveDeviceId either hashes the
 * supplied device id into a name-based UUID or, through refreshIds, walks a chain of DeviceInfo
 * sources until one yields a value that isValid accepts. getActivityId turns the companion string
 * into the value it returns, using ActivityUtils.body.
 */
package app.device.identity.storage.deviceid;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.common.util.helper.base.ActivityUtils;
import app.common.util.helper.support.PreferenceStore;
import app.sdk.core.util.common.Logger4;
import app.device.identity.storage.common.AppContextHolder;

/**
 * 设备id
 */
public class EmptyMarker {

    /**
     * Created lazily by getInstance and shared by every caller, so the fields below hold state
     * across all calls.
     */
    public static EmptyMarker instance;
    /**
     * Incremented by getAdId before each forced retry, and also by the first empty call to
     * saveDeviceId; while it is zero or less, an empty device id is ignored once instead of
     * starting a lookup.
     */
    public int attemptCount;
    /**
     * Time in milliseconds of the first empty read in getAdId; zero means no empty read has been
     * seen yet, and it is never reset afterwards.
     */
    public long firstCheckTime;
    public String adId;
    /**
     * Companion string saved alongside adId; getActivityId derives its result from it.
     */
    public String activity;

    public static EmptyMarker getInstance() {
        if (instance == null) {
            instance = new EmptyMarker();
        }
        return instance;
    }

    /**
     * Does nothing when the stored id already passes isValid. Otherwise a valid deviceId is hashed
     * and stored directly. An invalid one starts refreshIds, but only when there is a current
     * activity or forceRefresh is set.
     */
    public void saveDeviceId(String deviceId, boolean forceRefresh) {
        adId = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[] {}, 0x7f), "");
        if (!isValid(adId)) {
            if (attemptCount <= 0 && TextUtils.isEmpty(deviceId)) {
                attemptCount++;
            } else {
                Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 0xaf),
                        HexDecryptUtils.decrypt(new byte[] {}, 0xb9) + deviceId);
                if (!isValid(deviceId)) {
                    if (AppContextHolder.getInstance2().getCurrentActivity() != null || forceRefresh) {
                        refreshIds();
                    }
                } else {
                    activity = HexDecryptUtils.decrypt(new byte[] {}, 0xfa);
                    // nameUUIDFromBytes is deterministic, so the same deviceId always yields the
                    // same UUID; getBytes uses the platform default charset.
                    adId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
                    PreferenceStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[] {}, 0xc4), adId);
                    PreferenceStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[] {}, 0xef), activity);
                }
            }
        }
    }

    public void saveDeviceId(String deviceId) {
        saveDeviceId(deviceId, false);
    }

    /**
     * Loads the companion string from the store only when the field is empty, and falls back to a
     * fixed value if the store has none. The result is recomputed from its bytes on every call.
     */
    public String getActivityId() {
        if (TextUtils.isEmpty(activity)) {
            activity = PreferenceStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[] {}, 0x11), "");
            if (TextUtils.isEmpty(activity)) {
                activity = Base64DecryptUtils.decrypt(new byte[] {}, 0x8);
            }
        }
        String md5Id = ActivityUtils.body(activity.getBytes());
        Logger4.log(Base64DecryptUtils.decrypt(new byte[] {}, 0xb9),
                HexDecryptUtils.decrypt(new byte[] {}, 0xff) + md5Id);
        return md5Id;
    }

    /**
     * Rereads the store on every call. Example: the first empty read at 10000 ms sets
     * firstCheckTime; a read at 11000 (1000 ms later) does nothing; a read at 11600 (1600 ms
     * later) retries. Because firstCheckTime is never reset, every later empty read also retries.
     */
    public String getAdId() {
        adId = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 0x6a), "");
        if (TextUtils.isEmpty(adId) && AppContextHolder.getInstance2().isReady()) {
            long now = System.currentTimeMillis();
            if (firstCheckTime == 0) {
                firstCheckTime = now;
            } else {
                if (now - firstCheckTime > 1500) {
                    attemptCount++;
                    // saveDeviceId overwrites the adId field, so the value returned below can be
                    // the freshly derived id.
                    saveDeviceId(DeviceInfo.getCurrentId(), true);
                }
            }
        }
        return adId;
    }

    /**
     * Tries sources in a fixed order, each only while adId is still invalid, and the first one
     * that gives a valid UUID wins. Every step that has a non-empty source sets both activity and
     * adId.
     */
    public final void refreshIds() {
        // On releases before Android O this step runs without checking adId first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String id1 = DeviceInfo.getLegacyId() + DeviceInfo.getBaseId();
            if (!TextUtils.isEmpty(id1)) {
                activity = DeviceInfo.getBaseId() + Base64DecryptUtils.decrypt(new byte[] {}, 0xac);
                adId = UUID.nameUUIDFromBytes(id1.getBytes()).toString();
            }
            Logger4.log(Base64DecryptUtils.decrypt(new byte[] {}, 0x33),
                    HexDecryptUtils.decrypt(new byte[] {}, 0x76) + id1);
        }

        if (!isValid(adId)) {
            String id2 = DeviceInfo.getPrimaryId();
            if (!TextUtils.isEmpty(id2)) {
                activity = id2 + HexDecryptUtils.decrypt(new byte[] {}, 0x90);
                adId = UUID.nameUUIDFromBytes(id2.getBytes()).toString();
            }
            Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 0xfb),
                    HexDecryptUtils.decrypt(new byte[] {}, 0x2) + id2);
        }
        if (!isValid(adId)) {
            String id3 = DeviceInfo.getSecondaryId();
            if (!TextUtils.isEmpty(id3)) {
                activity = id3 + Base64DecryptUtils.decrypt(new byte[] {}, 0xe9);
                adId = UUID.nameUUIDFromBytes(id3.getBytes()).toString();
            }
            Logger4.log(Base64DecryptUtils.decrypt(new byte[] {}, 0x1b),
                    Base64DecryptUtils.decrypt(new byte[] {}, 0x4) + id3);
        }
        if (!isValid(adId)) {
            String id5 = DeviceInfo.getVendor();
            // Runs only for the two vendors matched here, compared in lower case.
            if (!TextUtils.isEmpty(id5) && (id5.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[] {}, 0x77))
                    || id5.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[] {}, 0x41)))) {

                String id6 = DeviceInfo.getVendorId("") + DeviceInfo.getBaseId();
                if (!TextUtils.isEmpty(id6)) {
                    activity = DeviceInfo.getBaseId() + HexDecryptUtils.decrypt(new byte[] {}, 0x9c);
                    adId = UUID.nameUUIDFromBytes(id6.getBytes()).toString();
                }
                Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 0x10),
                        Base64DecryptUtils.decrypt(new byte[] {}, 0xe9) + id6);
            }
        }

        if (!isValid(adId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id8 = DeviceInfo.getPlatformId();
            // A platform id that is empty or equal to a fixed value is skipped.
            if (!TextUtils.isEmpty(id8) && !id8.equals(Base64DecryptUtils.decrypt(new byte[] {}, 0x4d))) {
                String id9 = DeviceInfo.getPlatformId() + DeviceInfo.getExtraId();
                if (!TextUtils.isEmpty(id9)) {
                    activity = DeviceInfo.getExtraId() + HexDecryptUtils.decrypt(new byte[] {}, 0x35);
                    adId = UUID.nameUUIDFromBytes(id9.getBytes()).toString();
                }
                Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 0x49),
                        Base64DecryptUtils.decrypt(new byte[] {}, 0xbc) + id9);
            }
        }

        if (!isValid(adId)) {
            String id10 = DeviceInfo.getFallbackId() + DeviceInfo.getBaseId();
            if (!TextUtils.isEmpty(id10)) {
                activity = DeviceInfo.getBaseId() + Base64DecryptUtils.decrypt(new byte[] {}, 0xf3);
                adId = UUID.nameUUIDFromBytes(id10.getBytes()).toString();
            }
            Logger4.log(Base64DecryptUtils.decrypt(new byte[] {}, 0xae),
                    HexDecryptUtils.decrypt(new byte[] {}, 0xbe) + id10);
        }
        // no source gave a usable id: fall back to a fixed value
        if (!isValid(adId)) {
            Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 0x4e),
                    Base64DecryptUtils.decrypt(new byte[] {}, 0x8c));
            adId = HexDecryptUtils.decrypt(new byte[] {}, 0x2);
        }
        // When adId equals this fixed value, it stays in memory only. The next read from the store
        // then finds nothing, so the lookup can run again.
        if (!adId.equals(Base64DecryptUtils.decrypt(new byte[] {}, 0x44))) {
            PreferenceStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[] {}, 0x50), adId);
            PreferenceStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[] {}, 0x11), activity);
        }
    }

    /**
     * Null or empty is invalid; any other value is valid unless the whole of it matches the
     * pattern, because matches requires a full match. The pattern is compiled again on each call.
     */
    public boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(new byte[] {}, 0x78));
        return !p.matcher(value).matches();
    }
}
