/*
 * Supplies a pair of tenant tokens, which it looks up first in memory, then in stored encrypted
 * text that KeyStoreCipher decrypts, and last from the server through fetchConfig. fetchConfig
 * makes a fresh symmetric key and encrypts it with RsaEncryptor's embedded public key. It posts
 * that key and decrypts the first returned value with the symmetric key, while the second value is
 * kept as received. The resulting JSON is stored encrypted with KeyStoreCipher, along with a
 * timestamp. cachedConfig and tokens are instance state of the one instance held by
 * InstanceHolder.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.UrlProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *     OneTrack 配置管理器，负责管理 RSA 密钥对及 TenantId/TenantKey 注册
 */
public class ConfigManager {

    /**
     * Returned when the device is restricted; it has no fields, so getTokens gets empty strings
     * from optString for both tokens, and because it is never cached each later call checks the
     * restriction again.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 43);
    private static final String FILE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 188);
    private static final String PREF_KEY = HexDecryptUtils.decrypt(new byte[]{}, 117);

    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 183);

    /**
     * Stays null until a stored config is read or a fetch succeeds; once set, getConfig reads
     * neither storage nor the network again.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same array is overwritten and returned by every getTokens call, so a caller holding it
     * sees later values.
     */
    private String[] tokens = new String[2];
    /**
     * Taken from AppContext once at construction and passed to KeyStoreCipher for both storing and
     * reading the config.
     */
    private Context context;

    /**
     * Only InstanceHolder calls this, so there is one instance per process.
     */
    private ConfigManager() {
        context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void checkTokens() {
        // Only logs, and only in debug mode, picking one message when both tokens are non-empty
        // and another otherwise; it changes no state.
        if (!Logger2.debugEnabled) {
        } else if (!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1])) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 217));
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }
    }

    private JSONObject getConfig() {
        JSONObject config = cachedConfig;
        // The order is memory, then storage, then network; a storage hit is cached here, while a
        // network result is cached inside fetchConfig.
        if (config == null) {
            config = readConfigFromStorage();
            if (config != null) {
                cachedConfig = config;
            }
        }
        // Can still yield null when nothing is stored and the fetch fails before anything was
        // cached.
        return config != null ? config : fetchConfig();
    }

    private JSONObject readConfigFromStorage() {
        try {
            String storedConfig = AppUtil.getStoredConfig();
            // Returns null for missing stored text, and also for any decryption or JSON failure,
            // so getConfig falls through to a network fetch.
            if (TextUtils.isEmpty(storedConfig)) {
                return null;
            }
            String decryptedConfig = KeyStoreCipher.decryptWithPrivateKey(context, storedConfig);
            return new JSONObject(decryptedConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent callers neither interleave writes to the shared tokens array
     * nor start parallel fetches through this path.
     */
    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        if (config != null) {
            tokens[0] = config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        } else {
            // With no config at all, both tokens become "" rather than null.
            tokens[0] = "";
        }
        if (config != null) {
            tokens[1] = config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        } else {
            tokens[1] = "";
        }
        checkTokens();
        return tokens;
    }

    public JSONObject fetchConfig() {
        try {
            if (DeviceUtils.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                // Skips the network and leaves cachedConfig untouched.
                return EMPTY_CONFIG;
            }
            // The raw key stays local to decrypt the reply; only its RSA-encrypted, encoded form
            // is sent.
            byte[] aesKey = SymmetricCipher.generateKey();
            byte[] rsaEncryptedKey = RsaEncryptor.encryptWithEmbeddedKey(aesKey);
            String encodedKey = CodecUtils.encode(rsaEncryptedKey);
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), encodedKey);
            String response = HttpUtils.post(UrlProvider.getInstance().getConfigUrl(), requestParams, true);
            // An empty response, a non-zero error code, a missing data object or either empty
            // field each leave cachedConfig as it was.
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonResponse = new JSONObject(response);
                int errorCode = jsonResponse.optInt(HexDecryptUtils.decrypt(new byte[]{}, 144));
                JSONObject data = jsonResponse.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 131));
                if (errorCode == 0 && data != null) {
                    String encryptedTenantId = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 95));
                    String encryptedTenantKey = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    if (!TextUtils.isEmpty(encryptedTenantId) && !TextUtils.isEmpty(encryptedTenantKey)) {
                        byte[] encryptedTenantIdBytes = CodecUtils.decode(encryptedTenantId);

                        byte[] aesKeyBytes = aesKey;
                        byte[] decryptedTenantId = SymmetricCipher.decrypt(encryptedTenantIdBytes, aesKeyBytes);

                        // Only the first value is decrypted and re-encoded; the second is stored
                        // exactly as the server sent it.
                        String tenantId = CodecUtils.encode(decryptedTenantId);
                        JSONObject configJson = new JSONObject();
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), tenantId);
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), encryptedTenantKey);
                        // Set before persisting, so if KeyStore encryption throws, this process
                        // still uses the new config even though storage keeps the old one.
                        cachedConfig = configJson;
                        
                        String rsaEncryptedConfig = KeyStoreCipher.encryptWithPublicKey(context, configJson.toString());
                        AppUtil.setStoredConfig(rsaEncryptedConfig);
                        // The update time is written only after the stored config has been
                        // written.
                        AppUtil.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Network, JSON and crypto errors all end here, and the method then returns whatever
            // cachedConfig already held, possibly null.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 209) + e.toString());
        }
        return cachedConfig;
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does lazily
     * and once, so no locking is needed.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
