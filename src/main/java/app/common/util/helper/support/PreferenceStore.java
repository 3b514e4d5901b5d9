/*
 * Keeps app settings in one MMKV instance opened in multi-process mode under an id built by
 * xorBytes. init() must run before the other methods: it initializes MMKV when no root directory
 * is set, migrates older data once per process, and starts Logger5 on every call. Each getter and
 * setter opens the instance through getMMKV() and delegates a single call to it.
 */
package app.common.util.helper.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

import app.common.util.helper.Logger5;

/**
 * A wrapper class to wrap MMKV library.
 */
public final class PreferenceStore {
    /**
     * Set after the first init(); later calls skip MMKV setup and migration but still re-run
     * Logger5 init.
     */
    private static boolean initialized;

    /**
     * Id of the MMKV instance
     */
    private static final String mmkvId = new String(xorBytes(new byte[]{}, Integer.valueOf(29)));

    /**
     * Transforms the array in place. Going from the last byte down, each byte is XORed with its
     * still-unchanged left neighbour, and then the first byte is XORed with the low byte of key.
     * Example: {0x05, 0x07} with key 29 (0x1D) becomes {0x18, 0x02}. A zero-length array is
     * returned as is.
     */
    private static byte[] xorBytes(byte[] data, Integer key) {
        if (data.length == 0) {
            return data;
        }
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte) (data[0] ^ key.byteValue());
        return data;
    }

    private PreferenceStore() {
    }

    /**
     * Order matters: MMKV must be initialized before migrate(), because migrate reads and writes
     * through getMMKV().
     */
    public static void init(Context context) {
        if (!initialized) {
            // initialize mmkv if it has no root dir yet
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            // migrate old preferences data to mmkv
            migrate(context);
        }
        Logger5.getInstance().init();
        initialized = true;
    }

    /**
     * Runs only when the int key read here is 0 and the boolean flag is false, and afterwards sets
     * a flag with putBoolean. If the default MMKV instance has no value under the first key, a
     * second default-instance value is copied into this store with putInt. Otherwise a named
     * SharedPreferences file is imported wholesale.
     */
    private static void migrate(Context context) {
        if (getInt(
                HexDecryptUtils.decrypt(new byte[]{},
                        223),
                0) == 0 && !getBoolean(
                Base64DecryptUtils.decrypt(new byte[]{},
                        159),
                false)) {
            //only update old shared preference data when mmkv data is empty
            int oldStoreLogLevel = MMKV
                    .defaultMMKV().getInt(
                            HexDecryptUtils.decrypt(new byte[]{},
                                    2),
                            0);
            if (oldStoreLogLevel == 0) {
                oldStoreLogLevel =
                        MMKV.defaultMMKV().getInt(
                                HexDecryptUtils.decrypt(new byte[]{},
                                        182),
                                0);
                putInt(
                        Base64DecryptUtils.decrypt(new byte[]{},
                                222),
                        oldStoreLogLevel);
            } else {
                SharedPreferences sharedPreferences =
                        context.getSharedPreferences(
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        131),
                                Context.MODE_PRIVATE);
                MMKV mmkv = getMMKV();
                mmkv.importFromSharedPreferences(sharedPreferences);
            }
            putBoolean(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            46), true);
        }
    }

    /**
     * Removes every key in this store's instance, not in the default MMKV instance that migrate()
     * reads from.
     */
    public static void clear() {
        MMKV mmkv = getMMKV();
        mmkv.clearAll();
    }

    public static boolean contains(String key) {
        MMKV mmkv = getMMKV();
        return mmkv.contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getLong(key, defaultValue);
    }

    /**
     * Opens the store in multi-process mode.
     *
     * @return MMKV instance of this store
     */
    public static MMKV getMMKV() {
        // Called on each access rather than cached; MULTI_PROCESS_MODE lets the app's other
        // processes share the same data.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV mmkv = getMMKV();
        mmkv.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        MMKV mmkv = getMMKV();
        mmkv.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV mmkv = getMMKV();
        mmkv.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV mmkv = getMMKV();
        mmkv.putLong(key, value);
    }

    public static void putString(String key, String value) {
        MMKV mmkv = getMMKV();
        mmkv.putString(key, value);
    }

    public static void remove(String key) {
        MMKV mmkv = getMMKV();
        mmkv.remove(key);
    }
}
