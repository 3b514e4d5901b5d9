/*
 * Rewrites ad tracking URLs by adding configured parameters and an optional signature, using
 * cached device info and an ad config. start2 must run first: it stores the application context
 * and device info, initializes AdConfigManager and updates the config on a background thread.
 * buildUrl then takes the first config item whose domain matches the URL host and rebuilds the URL
 * from that item's enabled parameters. Every unmatched case or failure returns null.
 */
package com.tencent.ams.urlcache;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;
import com.tencent.ams.tracking.core.model.AdConfig;
import com.tencent.ams.tracking.core.model.AdItem;
import com.tencent.ams.tracking.core.model.AdParam;
import com.tencent.ams.tracking.core.util.AdConfigManager;
import com.tencent.ams.tracking.core.util.AdUrlUtils;
import com.tencent.ams.tracking.core.util.DeviceInfoUtils;
import com.tencent.ams.tracking.log.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUrlManager {
    /**
     * Static, so it is shared by every instance and read by buildUrl for extra params and signing.
     */
    public static Context appContext;
    public static AdUrlManager instance = new AdUrlManager();

    public static AdUrlManager getInstance() {
        return instance;
    }

    public boolean initialized = false;
    public Map<String, String> deviceInfo;

    /**
     * 请在使用前调用，否则deviceInfo可能为空
     */
    public void start2(Context context, final String videoPlayList) {
        // This check runs without the lock; init checks again inside the lock, so two racing
        // callers initialize only once.
        if (!initialized && context != null) {
            init(context, videoPlayList);
        }
    }

    private void init(Context context, final String videoPlayList) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            try {
                appContext = context.getApplicationContext();
                // Device info is fetched only when unset, so a map assigned earlier is kept.
                if (deviceInfo == null) {
                    deviceInfo = DeviceInfoUtils.getDeviceInfo(appContext);
                }
                AdConfigManager.init(appContext);
                // Set before the update thread starts, so later calls skip init even if the update
                // fails. An exception before this line leaves it false, and the next start2 tries
                // again.
                initialized = true;
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // This uses the caller's context, not appContext, and buildUrl may run
                            // before it finishes.
                            AdConfigManager.update(context, videoPlayList);
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            } catch (Exception e) {
            }
        }
    }

    public String buildUrl(String url) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 53) + url);
        try {
            // The loop runs at most once and serves as a breakable block: each break falls through
            // to return null.
            do {
                if (TextUtils.isEmpty(url) || deviceInfo == null) {
                    break;
                }
                // 取出域名，为空则不处理
                String lastUrl = AdUrlUtils.getHost(url);
                if (TextUtils.isEmpty(lastUrl)) {
                    break;
                }

                List<String> encryptedParamList = new ArrayList<String>();
                StringBuilder sb = new StringBuilder();
                AdConfig adConfig = AdConfigManager.getConfig();
                if (adConfig == null || adConfig.items == null || adConfig.items.size() == 0) {
                    break;
                }

                // 数据准备
                Map<String, String> params = new HashMap<String, String>(deviceInfo);
                // params is a copy, so merging the item's extras below leaves the shared
                // deviceInfo unchanged. The time is read once, so every timestamp parameter in one
                // URL gets the same value.
                long currentTime = System.currentTimeMillis();
                // 只处理第一个域名匹配的埋点
                AdItem item = null;
                // Matching is a plain suffix test on the host with no dot boundary. For example,
                // domain "example.com" matches both "ads.example.com" and "myexample.com", and the
                // first match in list order wins.
                for (AdItem candidate : adConfig.items) {
                    // 域名不匹配，跳过该埋点
                    if (candidate.target == null || TextUtils.isEmpty(candidate.target.domain) || !lastUrl.endsWith(candidate.target.domain)) {
                        continue;
                    }
                    item = candidate;
                    break;
                }
                if (item == null) {
                    break;
                }
                // 合并该埋点的附加参数
                params.putAll(DeviceInfoUtils.getAdParams(appContext, item.name, item.extras));
                // 前缀与后缀
                String prefix = "";
                // prefix and postfix stay "" unless at least one parameter is enabled; then they
                // take the item's values.
                String postfix = "";
                if (item.paramGroup != null && item.paramGroup.params != null) {
                    for (AdParam param : item.paramGroup.params) {
                        if (param == null || !param.enabled) {
                            continue;
                        }
                        prefix = item.paramPrefix;
                        postfix = item.paramPostfix;
                        encryptedParamList.add(param.name);
                    }
                }

                // The base URL is one entry of the map that splitUrl returns for the URL and the
                // enabled parameter names.
                sb.append(AdUrlUtils.splitUrl(url, encryptedParamList, prefix, postfix, "").get(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
                if (item.paramGroup != null && item.paramGroup.params != null) {
                    for (AdParam param : item.paramGroup.params) {
                        if (param == null || !param.enabled) {
                            continue;
                        }

                        String valueKey = Base64DecryptUtils.decrypt(new byte[]{}, 229);
                        // Each enabled parameter is added as prefix, name, postfix and value. One
                        // key gets the timestamp, another gets formatValue of "", and any other
                        // key gets the merged value for param.key, which is null if absent.
                        if (valueKey.equals(param.key)) {
                            sb.append(item.paramPrefix).append(param.name).append((item.paramPostfix == null ? "" : item.paramPostfix)).append(currentTime);
                        } else {
                            valueKey = Base64DecryptUtils.decrypt(new byte[]{}, 70);
                            if (valueKey.equals(param.key)) {
                                sb.append(item.paramPrefix).append(param.name).append((item.paramPostfix == null ? "" : item.paramPostfix)).append(AdUrlUtils.formatValue("", param, item));
                            } else {
                                sb.append(item.paramPrefix).append(param.name).append((item.paramPostfix == null ? "" : item.paramPostfix)).append(AdUrlUtils.formatValue(params.get(param.key), param, item));
                            }
                        }
                    }
                }
                encryptedParamList = new ArrayList<String>();
                // filterUrl gets a new empty list, not the names collected above.
                sb = new StringBuilder(AdUrlUtils.filterUrl(sb.toString(), encryptedParamList, prefix, postfix));
                sb.append("");
                // The signature is computed over the URL built so far and then appended, so it
                // does not cover its own parameter.
                if (item.reportConfig != null && item.reportConfig.paramKey != null) {
                    String hashStr = AdUrlUtils.sign(appContext, sb.toString());
                    sb.append(item.paramPrefix).append(item.reportConfig.paramKey).append((item.paramPostfix == null ? "" : item.paramPostfix)).append(AdUrlUtils.encode(hashStr));
                }
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 130) + sb.toString());
                return sb.toString();
            } while (true);
        } catch (Throwable e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 245), e);
            // Any Throwable is logged and reported as a fixed event code, and then null is
            // returned.
            ReportManager.reportEvent(100182, null);
        }
        return null;
    }

}
