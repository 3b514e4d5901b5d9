/*
 * Looks up string values by key through the native method kiuCyZ, logging each query and its
 * answer, and calls into native code only once AppContextHolder reports it is ready. queryDefault
 * and getConfigValue both go through queryNative with fixed keys; getConfigValue parses the
 * returned text as a JSON object and reads a single field from it. One static listener can be
 * registered with setListener and fired through notifyListener. initBridge hands off to
 * NativeBridge.initialize.
 */
package com.gardadex;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.common.base.util.Logger4;
import sdk.core.common.internal.app.AppContextHolder;

public final class RemoteConfig {
    /**
     * Holds at most one listener; each setListener call replaces it, and passing null clears it.
     */
    private static ConfigListener listener;

    private RemoteConfig() {}

    public static void notifyListener() {
        // Reading into a local first means a concurrent setListener(null) between the check and
        // the call cannot cause a NullPointerException.
        ConfigListener current = listener;
        if (current != null) {
            current.onNotify();
        }
    }

    public static String queryDefault() {
        return queryNative(HexDecryptUtils.decrypt(new byte[]{}, 77));
    }

    public static String queryNative(String key) {
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        String message = prefix + key;
        Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 11), message);

        // When the context is not ready, native code is never called and the empty string is
        // returned.
        boolean ready = AppContextHolder.getInstance().isReady();
        String result = "";
        if (ready) {
            result = kiuCyZ(key);
            String resultMessage = Base64DecryptUtils.decrypt(new byte[]{}, 32) + key + Base64DecryptUtils.decrypt(new byte[]{}, 102) + result;
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 126), resultMessage);
        }

        // A null from native code becomes "", so callers never receive null.
        return result != null ? result : "";
    }

    public static native String kiuCyZ(String str);

    public static void initBridge () {
        NativeBridge.initialize();
    }

    /**
     * Returns "" when the fetched config is empty, is not valid JSON, or lacks the key. Non-string
     * values go through String.valueOf, so a number 3 yields "3" and a JSON null yields "null".
     */
    public static String getConfigValue(String key) {
        String result = "";
        try {
            String config = queryNative(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject(config);
                if (json.has(key)) {
                    result = String.valueOf(json.get(key));
                }
            }
        } catch (JSONException e) {
            // On a parse failure the result stays "", and the lookup is still logged below.
            e.printStackTrace();
        }
        String message = HexDecryptUtils.decrypt(new byte[]{}, 241) + key + Base64DecryptUtils.decrypt(new byte[]{}, 238) + result;
        Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 64), message);
        return result;
    }

    public static void setListener(ConfigListener listener) {
        RemoteConfig.listener = listener;
    }

    public interface ConfigListener {
        void onNotify();
    }
}
