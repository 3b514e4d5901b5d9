/*
 * Derives per-ad frequency values from settings and local stores, and reports when a stored count
 * changes. getAdCount reads a placement-scoped setting chosen by the ad's type. Counts above 10000
 * are not used directly: their decimal text becomes a key into AdCountStore under the ad's unique
 * id. getFrequencyQueue combines the count with isSpecialAd and hasNewAdFlag into a deque, while
 * saveCount writes and isCounted reads a count under buildPrefKey(posId, adUuid) in
 * SharedPreferences. The static lastCount holds the last stored count seen across all ads, so the
 * change reports depend on call order.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeUtil;
import com.qq.e.comm.plugin.json.JsonParser;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.sdk.SdkContext;
import com.qq.e.comm.plugin.sdk.service.AdEventService;
import com.qq.e.comm.plugin.sdk.service.AdServiceLocator;
import com.qq.e.comm.plugin.store.AdCountStore;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFrequencyUtil {
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 0);
    /**
     * Sentinel meaning no stored count has been seen yet; being static, it carries over from one
     * ad to the next.
     */
    public static int lastCount = Integer.MIN_VALUE;

    /**
     * Primary and secondary types read different settings keys scoped to the placement, each
     * defaulting to 1 when unset; any other type gives 0.
     */
    public static int getAdCount(AdItem adItem) {
        String pos;
        if (AdTypeUtil.isPrimaryType(adItem)) {
            pos = Base64DecryptUtils.decrypt(new byte[]{}, 39);
        } else if (AdTypeUtil.isSecondaryType(adItem)) {
            pos = Base64DecryptUtils.decrypt(new byte[]{}, 98);
        } else {
            return 0;
        }
        return SdkContext.getInstance().getSettings().getInt(pos, adItem.getPlacementId(), 1);
    }

    /**
     * The format string joins posId and adUuid into a single SharedPreferences key.
     */
    public static String buildPrefKey(String posId, String adUuid) {
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 104), posId, adUuid);
    }

    public static void saveCount(String posId, String adUuid, AdItem adItem) {
        // Both ids are needed to build the key, so if either is empty a warning is logged and
        // nothing is written.
        if (TextUtils.isEmpty(adUuid) || TextUtils.isEmpty(posId)) {
            Logger2.warn(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 191) + adUuid + Base64DecryptUtils.decrypt(new byte[]{}, 255) + posId);
            return;
        }
        int count = SdkContext.getInstance().getSettings().getInt(posId, adUuid, 0);
        // A count above 10000, say 10005, is not saved as is: "10005" is looked up in AdCountStore
        // under the ad's unique id, defaulting to 0.
        if (count > 10000) {
            AdCountStore adCountStore = AdCountStore.getInstance();
            String productId = adItem.getUniqueId();
            count = adCountStore.getValue(productId, String.valueOf(count), 0);
        }
        SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 219), Context.MODE_PRIVATE)
                .edit().putInt(buildPrefKey(posId, adUuid), count).apply();
    }

    public static Deque<Integer> getFrequencyQueue(AdItem adItem) {
        boolean isSpecialAd = isSpecialAd(adItem);
        boolean hasNewAdFlag = hasNewAdFlag(adItem);
        int adCount = getAdCount(adItem);
        // When the count resolves through AdCountStore to a positive value, that value is reported
        // with flags. The flags are 4 for a special ad, plus 3 when the new-ad flag is set or 1
        // otherwise. For example, a special ad without the flag gets 4 | 1 = 5.
        if (adCount > 10000) {
            int storedCount = AdCountStore.getInstance().getValue(adItem.getUniqueId(), String.valueOf(adCount), 0);
            if (storedCount > 0) {
                int flags = isSpecialAd ? 4 : 0;
                if (hasNewAdFlag) {
                    flags |= 3;
                } else {
                    flags |= 1;
                }
                Logger2.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 25),
                        new Object[]{Integer.valueOf(storedCount), Integer.valueOf(flags)});
                ReportManager.reportEvent(9411106, ReportContext.from(adItem), Integer.valueOf(storedCount), Integer.valueOf(flags), null);
                // After the first sighting, event 9411104 reports 0 if the stored count equals the
                // previous one and 1 if it changed.
                if (lastCount != Integer.MIN_VALUE) {
                    ReportManager.reportEvent(9411104, ReportContext.from(adItem), lastCount == storedCount ? 0 : 1);
                }
                lastCount = storedCount;
            }
        }
        Deque<Integer> frequencyQueue = new LinkedList<>();
        // push adds at the head, so 10 always sits at the bottom and any frequency pushed later is
        // read first; for example, [3, 10].
        frequencyQueue.push(10);
        int frequency;
        // When both conditions hold, a stored count above zero is written to the item and recorded
        // as adCount * 100 + storedCount. For example, 10002 and 3 give 1000203.
        if (isSpecialAd && hasNewAdFlag) {
            if (adCount > 10000) {
                int storedCount = AdCountStore.getInstance().getValue(adItem.getUniqueId(), String.valueOf(adCount), 0);
                if (storedCount > 0) {
                    adItem.setAdCount(storedCount);
                    AdServiceLocator.get(adItem.getServiceKey(), AdEventService.class).record(adCount * 100 + storedCount);
                }
                // Even a stored count of 0 replaces adCount, which then matches neither 3 nor 2
                // and leaves only 10 in the deque.
                adCount = storedCount;
            }
            if (adCount == 3) {
                frequency = 3;
            } else if (adCount == 2) {
                frequency = 2;
            } else {
                return frequencyQueue;
            }
        } else if (isSpecialAd(adItem)) {
            frequency = 3;
        } else if (hasNewAdFlag(adItem)) {
            frequency = 2;
        } else {
            return frequencyQueue;
        }
        frequencyQueue.push(Integer.valueOf(frequency));
        return frequencyQueue;
    }

    public static boolean isCounted(String posId, String adUuid) {
        if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(adUuid)) {
            Logger2.warn(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 17) + posId + Base64DecryptUtils.decrypt(new byte[]{}, 160) + adUuid);
            return false;
        }
        // Uses the same 10000 threshold as saveCount, but resolves the count from
        // SharedPreferences at buildPrefKey(posId, adUuid). The result is true only when the final
        // count is exactly 1.
        int count = SdkContext.getInstance().getSettings().getInt(posId, adUuid, 0);
        if (count > 10000) {
            count = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 71), Context.MODE_PRIVATE)
                    .getInt(buildPrefKey(posId, adUuid), 0);
        }
        return count == 1;
    }

    public static boolean isOverLimit(AdItem adItem) {
        // True exactly when the count is above the 10000 threshold at which the other methods
        // resolve it through a store.
        return getAdCount(adItem) > 10000;
    }

    public static boolean isSpecialAd(AdItem adItem) {
        return RuleChain.passesAllRules(adItem);
    }

    public static boolean hasNewAdFlag(AdItem adItem) {
        boolean enabled = true;
        // Non-empty extras are judged only by hasValidExtras; empty extras give false.
        boolean hasExtras = !TextUtils.isEmpty(adItem.getExtraJson());
        if (hasExtras) {
            return hasValidExtras(adItem);
        }
        String key;
        if (AdTypeUtil.isPrimaryType(adItem)) {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 189);
        } else {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        }
        if (SdkContext.getInstance().getSettings().getInt(key, adItem.getPlacementId(), 1) != 1) {
            enabled = false;
        }
        if (!hasExtras || !enabled || DeviceInfo.isRestrictedDevice()) {
            return false;
        }
        return true;
    }

    /**
     * After JsonParser.transform, the extras must hold a string field that is itself JSON, whose
     * own string field must parse to a non-empty JSON object. A missing field yields an empty
     * string, whose parse throws and lands in the catch, so the result is false.
     */
    public static boolean hasValidExtras(AdItem adItem) {
        String extras = adItem.getExtraJson();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                String optString = JsonParser.getInstance().transform(object).optString(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                if (!TextUtils.isEmpty(optString)) {
                    optString = new JSONObject(optString).optString(HexDecryptUtils.decrypt(new byte[]{}, 34));
                    if (new JSONObject(optString).length() > 0) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                // malformed extras count as none
            }
        }
        return false;
    }
}
