/*
 * Reports ad events for an ad info object T on ThreadPool.executor. Each report builds an AdAction
 * and attaches the monitor URLs that T holds for that event, then binds the action. For click
 * events, each monitor URL may carry a JSON query parameter of macros. Those macros are rewritten
 * from the eight codes in ActivityUtils before the URLs are attached.
 */
package ProviderHolder.ads.core.base.common.tracker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;
import sdk.lib.core.common.base.utils.Logger5;
import ProviderHolder.ads.core.base.common.utils.macro.MacroValues;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.AppContextHolder;

public class EmptyMarker<T extends BaseAdInfo> extends CDKeyDialog {
    public EmptyMarker(Context context, String appKey) {
        super(context, appKey);
    }

    /**
     * Chooses the monitor URL list for the event and adds it to the action only when it is
     * non-empty, logging the event label and URLs first. A null t, or an event outside the five
     * handled ones, adds nothing.
     */
    public void dispatchShowReport(AdAction action, AdEvent event, ActivityUtils clickCodes, T t) {
        if (t != null) {
            List monitorUrls = null;
            String str;
            if (event == AdEvent.CLICK) {
                str = Base64DecryptUtils.decrypt(new byte[]{}, 251);
                // adInfo returns null when clickCodes is null, so a click with no codes attaches
                // no monitors.
                monitorUrls = adInfo(clickCodes, t.getClickMonitorUrls());
            } else if (event == AdEvent.VIEW) {
                str = Base64DecryptUtils.decrypt(new byte[]{}, 184);
                monitorUrls = t.getViewMonitorUrls();
            } else if (event == AdEvent.VIDEO_START) {
                str = Base64DecryptUtils.decrypt(new byte[]{}, 135);
                monitorUrls = t.getPlayMonitorUrls();
            } else if (event == AdEvent.VIDEO_PAUSE) {
                str = Base64DecryptUtils.decrypt(new byte[]{}, 79);
                monitorUrls = t.getStopMonitorUrls();
            } else if (event == AdEvent.VIDEO_FINISH) {
                str = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                monitorUrls = t.getFinishMonitorUrls();
            } else {
                str = "";
            }
            // An empty list is skipped too, so addAdMonitor never receives zero URLs.
            if (monitorUrls != null && monitorUrls.size() > 0) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 71) + str
                        + HexDecryptUtils.decrypt(new byte[]{}, 66) + GsonHolder.b().toJson(monitorUrls);
                Logger5.d(HexDecryptUtils.decrypt(new byte[]{}, 75), message);
                action.addAdMonitor(monitorUrls);
            }
        }
    }

    /**
     * The steps run in order on one executor task: build the action from t's pass-back, which is
     * null when t is null, then attach monitors, then bind it.
     */
    public void bannerView(final AdEvent event, final T t, final ActivityUtils clickCodes) {
        ThreadPool.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdAction adView = EmptyMarker.this.adView(EmptyMarker.this.appKey, event, clickCodes, t != null ? t.getAdPassBack() : null);
                EmptyMarker.this.dispatchShowReport(adView, event, clickCodes, t);
                EmptyMarker.this.bindView(adView);
            }
        });
    }

    /**
     * Reports an event without click codes, so click macros are never filled on this path.
     */
    public void container(AdEvent event, T t) {
        bannerView(event, t, null);
    }

    /**
     * Returns a new list holding one macro-filled copy of each non-empty URL, in input order.
     * Empty or null entries are dropped, and either argument being null gives null.
     */
    public final List<String> adInfo(ActivityUtils activityUtils, List<String> list) {
        if (activityUtils == null || list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            if (!TextUtils.isEmpty(url)) {
                arrayList.add(fillClickMacros(url, activityUtils));
            }
        }
        return arrayList;
    }

    /**
     * Rewrites the macro JSON carried in one URL's query string. Any failure to find or parse it
     * returns the URL unchanged.
     */
    public final String fillClickMacros(String url, ActivityUtils activityUtils) {
        String macroJson = null;
        try {
            macroJson = Uri.parse(url).getQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 19));
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(macroJson)) {
            return url;
        }
        Map<String, String> map = null;
        try {
            // Parsing into a LinkedHashMap keeps the macros in their original order when they are
            // written back.
            map = (Map<String, String>) new Gson().fromJson(macroJson, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (map == null) {
            return url;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped from the rewritten JSON rather
                // than kept as-is.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Values matching none of the eight markers keep this default. For example,
                    // {"k":"v"} with no match becomes {"k":"-999"}.
                    int macroValue = -999;
                    // Markers are tested in order and the first one contained in the value wins. A
                    // value matching both the first and third markers uses firstClickCode.
                    if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                        macroValue = MacroValues.resolve(context, activityUtils.firstClickCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                        macroValue = MacroValues.resolve(context, activityUtils.secondClickCode);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                        macroValue = MacroValues.resolve(context, activityUtils.thirdClickCode);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                        macroValue = MacroValues.resolve(context, activityUtils.fourthClickCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                        macroValue = MacroValues.resolve(context, activityUtils.fifthClickCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                        macroValue = MacroValues.resolve(context, activityUtils.sixthClickCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                        macroValue = MacroValues.resolve(context, activityUtils.seventhClickCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                        macroValue = MacroValues.resolve(context, activityUtils.eighthClickCode);
                    }
                    linkedHashMap.put(key, String.valueOf(macroValue));
                }
            }
        }
        String encodedMacros = "";
        try {
            // If encoding throws, the parameter is replaced with the empty string rather than with
            // the unencoded JSON.
            encodedMacros = URLEncoder.encode(GsonHolder.b().toJson(linkedHashMap), Base64DecryptUtils.decrypt(new byte[]{}, 88));
        } catch (Exception e) {
        }
        // The URL-encoded JSON is written back into the URL under the named parameter through
        // replaceParam.
        return AppContextHolder.replaceParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 221), encodedMacros);
    }
}
