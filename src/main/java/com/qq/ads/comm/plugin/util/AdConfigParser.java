/*
 * Turns an ad item's JSON into AdInfo and AdExtraInfo objects and classifies items by an integer
 * ad type. Type 38 items take their app fields straight from one nested object. Other items that
 * pass isDownloadAd read package name, download count and app name from a deeper apk object, with
 * fallbacks to the outer one. getLandingUrl follows the same two branches. Missing keys fall back
 * to the org.json opt defaults: empty string, 0, NaN for doubles, or null for objects.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.model.AdExtraInfo;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class AdConfigParser {
    /**
     * Null input gives false. Otherwise the type must be 19, 12, 5 or 38, and a flag equal to 1
     * rules out types 19 and 12. For example, type 12 with flag 1 gives false, type 5 with flag 1
     * gives true, and a missing type reads as 0 and gives false.
     */
    public static boolean isDownloadAd(JSONObject adItemJson) {
        boolean isDownloadAd = false;
        if (adItemJson != null) {
            boolean flagEnabled = adItemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 240)) == 1;
            int type = adItemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 215));
            // an apk ad type with the flag set is not counted
            isDownloadAd = !(flagEnabled && isApkAdType(type)) && isKnownAdType(type);
        }
        return isDownloadAd;
    }

    /**
     * 解析广告 json 中的应用信息
     *
     * @return 广告 json 解析对象
     */
    public static AdInfo parseAdInfo(JSONObject src) {
        // src must not be null because it is dereferenced right away. Extra info is filled for
        // every type whenever its nested object exists.
        AdInfo adInfo = new AdInfo();
        JSONObject estimateJson = src.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 16));
        if (estimateJson != null) {
            JSONObject extendJson = estimateJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            if (extendJson != null) {
                adInfo.setExtraInfo(parseExtraInfo(extendJson));
            }
        }

        // Type 38 is checked before isDownloadAd, which also accepts 38, so a type 38 item never
        // reaches the second branch.
        if (isType38Ad(src)) {
            if (estimateJson != null) {
                adInfo.setPackageName(estimateJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 102)));
                // In this branch only, a missing score defaults to 5 and, on the next line, a
                // missing download count defaults to 100000.
                adInfo.setScore(estimateJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 43), 5));
                adInfo.setDownloadCount(estimateJson.optLong(HexDecryptUtils.decrypt(new byte[]{}, 198), 100000));
                adInfo.setPrice(estimateJson.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 35)));
                adInfo.setIconUrl(estimateJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 71)));
                adInfo.setAppName(estimateJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                adInfo.setDescription(estimateJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 23)));
                adInfo.setPackageSize(estimateJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 11)));

                // The status lookup must follow setPackageName because it is keyed by the package
                // name just stored.
                adInfo.setAppStatus(ApkDownloadManager.getInstance().getStatus(adInfo.getPackageName()));
            }
        } else if (isDownloadAd(src)) {
            if (estimateJson != null) {
                JSONObject apkInfo = estimateJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                if (apkInfo != null) {
                    JSONObject detail = apkInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                    // The package name comes from the detail object when present, otherwise from
                    // the apk object itself.
                    adInfo.setPackageName(detail != null ? detail.optString(HexDecryptUtils.decrypt(new byte[]{}, 250)) :
                            apkInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246)));
                    adInfo.setScore(estimateJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 127)));
                    adInfo.setPrice(estimateJson.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 39)));
                    adInfo.setIconUrl(estimateJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 133)));
                    adInfo.setDescription(estimateJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 35)));
                    adInfo.setPackageSize(estimateJson.optLong(HexDecryptUtils.decrypt(new byte[]{}, 201)));

                    adInfo.setAppStatus(ApkDownloadManager.getInstance().getStatus(adInfo.getPackageName()));

                    JSONObject apkDownloadJson = apkInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 238));
                    // The download count comes from the apk detail object when both nested objects
                    // exist, otherwise from the outer object under another key. The app name is
                    // set only when the detail object exists or the download object is absent.
                    if (apkDownloadJson != null) {
                        JSONObject apkDetail = apkDownloadJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 170));
                        if (apkDetail != null) {
                            adInfo.setDownloadCount(apkDetail.optLong(HexDecryptUtils.decrypt(new byte[]{}, 53)));
                            adInfo.setAppName(apkDetail.optString(Base64DecryptUtils.decrypt(new byte[]{}, 116)));
                        } else {
                            adInfo.setDownloadCount(estimateJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 16)));
                        }
                    } else {
                        adInfo.setDownloadCount(estimateJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
                        adInfo.setAppName(estimateJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
                    }
                }
            }
        }
        // With no matching type, or with a missing nested object, the result carries only whatever
        // extra info was found.
        return adInfo;
    }

    public static boolean isType38Ad(JSONObject src) {
        return src != null && src.optInt(HexDecryptUtils.decrypt(new byte[]{}, 64)) == 38;
    }

    public static boolean isApkAdType(int adType) {
        return adType == 19 || adType == 12;
    }

    public static boolean isKnownAdType(int adType) {
        return adType == 19 || adType == 12 || adType == 5 ||
                adType == 38;
    }

    /**
     * Copies six fields from the given object. src must not be null, and missing keys give empty
     * strings, or 0 for the publish time.
     */
    public static AdExtraInfo parseExtraInfo(JSONObject src) {
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.setAuthorName(src.optString(HexDecryptUtils.decrypt(new byte[]{}, 62)));
        extraInfo.setVersionName(src.optString(HexDecryptUtils.decrypt(new byte[]{}, 176)));


        extraInfo.setPublishTime(src.optLong(HexDecryptUtils.decrypt(new byte[]{}, 69)));
        extraInfo.setPermissionsUrl(src.optString(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        extraInfo.setPrivacyAgreementUrl(src.optString(HexDecryptUtils.decrypt(new byte[]{}, 87)));
        extraInfo.setDescriptionUrl(src.optString(HexDecryptUtils.decrypt(new byte[]{}, 111)));

        return extraInfo;
    }

    /**
     * Returns null for null input, for an item that is neither type 38 nor a download ad, when the
     * outer object is missing, or when the download branch lacks its apk object. A present object
     * with a missing key gives an empty string rather than null.
     */
    public static String getLandingUrl(JSONObject adItemJson) {
        if (adItemJson != null) {
            JSONObject estimateJson = adItemJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            String landingUrlKey;
            if (isType38Ad(adItemJson) && estimateJson != null) {
                landingUrlKey = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                return estimateJson.optString(landingUrlKey);
            } else if (isDownloadAd(adItemJson) && estimateJson != null) {
                JSONObject jsonObject = estimateJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                if (jsonObject == null) {
                    return null;
                }
                JSONObject nestedJson = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                // Prefers the nested object and falls back to the apk object, reading the same key
                // in both.
                if (nestedJson != null) {
                    landingUrlKey = HexDecryptUtils.decrypt(new byte[]{}, 98);
                    return nestedJson.optString(landingUrlKey);
                } else {
                    landingUrlKey = HexDecryptUtils.decrypt(new byte[]{}, 98);
                    return jsonObject.optString(landingUrlKey);
                }
            }
        }
        return null;
    }
}
