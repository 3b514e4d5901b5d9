/*
 * Picks an ad's display color from a JSON color config and builds or checks an app's package name
 * and app name. getColorConfig starts from a built-in default color. If an ad item is given, it
 * reads a configured JSON array of objects, or a built-in array when the config is empty. It then
 * takes the color stored under the item's style key. parseAppInfo and hasAppInfo apply the same
 * rule: an AppInfo counts only when both its package name and its app name are non-empty.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorUtil {
    public static int getColorConfig(AdItem adItem) {
        // The default is parsed first, so it is returned unchanged for a null adItem, a config
        // with no matching key, or a parse failure.
        int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        if (adItem != null) {
            String colorConfig = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 98));
            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            sb.append(colorConfig);
            String logMessage = sb.toString();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), logMessage);
            // A missing or empty config value falls back to a built-in array string, so the lookup
            // below always has something to parse.
            if (TextUtils.isEmpty(colorConfig)) {
                colorConfig = Base64DecryptUtils.decrypt(new byte[]{}, 116);
            }
            // Ad type 25 looks up a fixed key instead of the item's own one
            String styleKey = adItem.getAdType() != 25 ? adItem.getStyleKey() : HexDecryptUtils.decrypt(new byte[]{}, 188);
            try {
                JSONArray colorArray = new JSONArray(colorConfig);
                // Every element is scanned and each non-empty match overwrites color, so the last
                // object holding the key wins: for [{"k":"#FF0000"},{"k":"#00FF00"}] with key k
                // the result is green.
                for (int i = 0; i < colorArray.length(); i++) {
                    String colorValue = colorArray.getJSONObject(i).optString(styleKey);
                    if (!TextUtils.isEmpty(colorValue)) {
                        color = Color.parseColor(colorValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public static AppInfo parseAppInfo(JSONObject json) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        appInfo.appName = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        // Returns null instead of a half-filled object when either name is missing, which matches
        // the check in hasAppInfo.
        if (TextUtils.isEmpty(appInfo.packageName) || TextUtils.isEmpty(appInfo.appName)) {
            return null;
        }
        JSONArray array = json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 29));
        // When the array is absent or empty, permissions keeps whatever default AppInfo gives it.
        if (array != null && array.length() > 0) {
            appInfo.permissions = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                appInfo.permissions[i] = array.optString(i);
            }
        }
        appInfo.versionName = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 18));
        appInfo.developer = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 146));
        appInfo.actionType = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 183));
        // Without an explicit action type, one of two fixed values is chosen, depending on whether
        // AdConfigParser treats this JSON as a download ad.
        if (TextUtils.isEmpty(appInfo.actionType)) {
            appInfo.actionType = AdConfigParser.isDownloadAd(json) ? HexDecryptUtils.decrypt(new byte[]{}, 46) : Base64DecryptUtils.decrypt(new byte[]{}, 181);
        }
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 115) + appInfo.toString();
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 31), logMessage);
        return appInfo;
    }

    public static boolean hasAppInfo(AdItem adItem) {
        // Short-circuits left to right, so a null item or a null AppInfo returns false before any
        // name is read.
        return adItem != null && adItem.getAppInfo() != null && !TextUtils.isEmpty(adItem.getAppInfo().packageName) && !TextUtils.isEmpty(adItem.getAppInfo().appName);
    }
}
