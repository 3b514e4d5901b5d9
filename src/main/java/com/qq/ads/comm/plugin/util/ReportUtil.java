/*
 * Sends report URLs as GET requests through ReportSender and skips null or empty URLs. reportItem
 * sends only when the item allows reporting. reportFromRequest reads the URL from the ad JSON
 * unless the request type is 1.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.request.AdRequest;

import org.json.JSONObject;

public class ReportUtil {
    public static void reportMessage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ReportSender.sendGetRequest(url, true);
        }
    }

    public static void reportItem(AdItem mItem) {
        if (mItem != null && mItem.isReportEnabled()) {
            reportMessage(mItem.getReportUrl());
        }
    }

    public static void reportFromRequest(AdRequest item, JSONObject adJson) {
        if (item != null && adJson != null) {
            if (item.getType() != 1) {
                reportMessage(adJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
            }
        }
    }
}
