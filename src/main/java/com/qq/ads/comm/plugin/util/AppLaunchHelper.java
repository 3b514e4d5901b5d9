/*
 * Decides whether and how to open another app through a URI built from a target string, using a
 * rule set chosen per device. loadConfig reads a JSON array from the SDK settings, or an embedded
 * Base64 default, and stores in the shared volatile config the first entry that matches this
 * device's manufacturer. The flag checks load that config lazily. launchByScheme then uses it to
 * build one intent per listed package until the package manager can resolve one.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLaunchHelper {
    /**
     * Stays null until loadConfig finds an entry for this device's manufacturer; with no match,
     * every later flag check calls loadConfig again.
     */
    public static volatile LaunchConfig config;

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 212);

    public static class LaunchConfig {
        /**
         * Bit mask tested by isFlagSet and isFlagExact; it is 0 when the JSON entry lacks the key,
         * which makes every check false.
         */
        public long flags;
        public String manufacturers;
        public String[] packages;
        /**
         * Format string given the target as its only argument, so its first format specifier
         * receives the target.
         */
        public String uriFormat;

        public LaunchConfig() {
        }
    }

    /**
     * Returns null for an empty target or for a flag whose bits are all clear in the config; a
     * true isFlagSet also means config was non-null at that check, which the reads below rely on.
     */
    public static Intent launchByScheme(Context context, String target, long flag) {
        if (TextUtils.isEmpty(target) || !isFlagSet(flag)) {
            return null;
        }
        String[] packages = config.packages;
        String uriFormat = config.uriFormat;
        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 196),
                Base64DecryptUtils.decrypt(new byte[]{}, 75), new Object[]{packages, uriFormat});
        if (packages != null) {
            // Packages are tried in config order, and the first one whose intent resolves wins;
            // empty package names are skipped.
            for (String packageName : packages) {
                if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(uriFormat))) {
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 189),
                            Uri.parse(String.format(uriFormat, new Object[]{target})));
                    intent.setPackage(packageName);
                    // Needed when the caller's context is not an Activity, since starting an
                    // activity from such a context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = resolveIntent(context, intent);
                    if (intent != null) {
                        return intent;
                    }
                }
            }
        }
        return null;
    }

    public static long getDefaultFlags() {
        // 15 has the low four bits set, so a config mask of 15 makes isFlagSet(1), (2), (4) and
        // (8) all true.
        return 15;
    }

    public static boolean isFlagFourSet() {
        return isFlagExact(4);
    }

    public static boolean isFlagEightSet() {
        return isFlagExact(8);
    }

    /**
     * Unlike isFlagSet, this needs the whole mask to equal the flag: with flags 15, isFlagExact(4)
     * is false while isFlagSet(4) is true.
     */
    public static boolean isFlagExact(long flag) {
        if (flag > 0) {
            if (config == null) {
                loadConfig();
            }
            if (config != null && config.flags == flag) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFlagSet(long flag) {
        if (flag > 0) {
            if (config == null) {
                loadConfig();
            }
            // Any shared bit counts: flags 12 with flag 4 gives 12 & 4 = 4, so true; flags 12 with
            // flag 3 gives 0, so false.
            if (config != null && (config.flags & flag) > 0) {
                return true;
            }
        }
        return false;
    }

    public static Intent resolveIntent(Context context, Intent intent) {
        // Hands back the same intent only when some activity that accepts the default category
        // matches it, so callers get null rather than an intent that would fail to start.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
    }

    // Picks the first config entry whose manufacturer list contains this device's manufacturer.
    public static void loadConfig() {
        String json = SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        if (TextUtils.isEmpty(json)) {
            // The embedded default is used only when the settings hold no value.
            byte[] bytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64.DEFAULT);
            if (bytes != null) {
                json = new String(bytes, Charsets.DEFAULT);
            }
        }
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    LaunchConfig launchConfig = new LaunchConfig();
                    launchConfig.manufacturers = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 170));
                    String packagesValue = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 14));
                    if (packagesValue != null) {
                        launchConfig.packages = packagesValue.split(HexDecryptUtils.decrypt(new byte[]{}, 47));
                    }
                    launchConfig.uriFormat = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 103),
                            Base64DecryptUtils.decrypt(new byte[]{}, 31));
                    launchConfig.flags = item.optLong(HexDecryptUtils.decrypt(new byte[]{}, 147));
                    // Entries with an empty manufacturer list are never chosen.
                    if (!TextUtils.isEmpty(launchConfig.manufacturers)) {
                        String[] manufacturers = launchConfig.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                        if (manufacturers.length > 0) {
                            for (String manufacturer : manufacturers) {
                                // The comparison ignores case, and empty pieces left by doubled
                                // separators are skipped.
                                if (TextUtils.isEmpty(manufacturer) || !manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                    continue;
                                } else {
                                    config = launchConfig;
                                    return;
                                }
                            }
                            continue;
                        } else {
                            continue;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and config keeps its previous value.
            LogUtil.log(logTag, e.getMessage());
        }
    }
}
