// Stand-in for the ad-tracking SDK's config store (outside code, Tencent AMS tracking). update reads
// the tracking config JSON that the host hands in:
// {"items":[{"name","domain","prefix","postfix","signKey","extras":{},"params":[{"name","key","enabled"}]}]}
package com.tencent.ams.tracking.core.util;

import android.content.Context;

import com.tencent.ams.tracking.core.model.AdConfig;
import com.tencent.ams.tracking.core.model.AdItem;
import com.tencent.ams.tracking.core.model.AdParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AdConfigManager {
    private static volatile AdConfig config;

    public static void init(Context context) {
    }

    public static void update(Context context, String json) throws JSONException {
        AdConfig parsed = new AdConfig();
        JSONArray items = new JSONObject(json).optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            AdItem item = new AdItem();
            item.name = o.optString("name");
            item.target = new AdItem.Target();
            item.target.domain = o.optString("domain");
            item.paramPrefix = o.optString("prefix", "&");
            item.paramPostfix = o.optString("postfix", "=");
            if (o.has("signKey")) {
                item.reportConfig = new AdItem.ReportConfig();
                item.reportConfig.paramKey = o.getString("signKey");
            }
            JSONObject extras = o.optJSONObject("extras");
            for (Iterator<String> it = extras == null ? null : extras.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                item.extras.put(key, extras.getString(key));
            }
            item.paramGroup = new AdItem.ParamGroup();
            JSONArray params = o.optJSONArray("params");
            for (int j = 0; params != null && j < params.length(); j++) {
                JSONObject p = params.getJSONObject(j);
                AdParam param = new AdParam();
                param.name = p.optString("name");
                param.key = p.optString("key");
                param.enabled = p.optBoolean("enabled", true);
                item.paramGroup.params.add(param);
            }
            parsed.items.add(item);
        }
        config = parsed;
    }

    public static AdConfig getConfig() {
        return config;
    }
}
