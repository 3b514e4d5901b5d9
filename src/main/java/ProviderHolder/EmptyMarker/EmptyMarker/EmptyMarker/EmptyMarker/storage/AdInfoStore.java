package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开始下载的广告, 按包名保存, 供安装广播归因
 */
public class AdInfoStore {
    public static final AdInfoStore instance = new AdInfoStore();
    public final Map<String, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static AdInfoStore getInstance() {
        return instance;
    }

    public void save(BaseAdInfo adInfo) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            ads.put(adInfo.getPackageName(), adInfo);
        }
    }

    public BaseAdInfo findAd(String packageName) {
        return packageName == null ? null : ads.get(packageName);
    }
}
