/*
 * Filters ad items through an ordered chain of checks: attributes present, SDK version within the
 * item's range, an optional content check for native items, and an exposure check. passesAllRules
 * stops at the first rule that rejects, so the later rules can rely on non-null attributes. The
 * rule list is built once in the static initializer and shared by all callers.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.data.AdAttributes;
import com.qq.e.comm.plugin.data.AdItem;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.event.Reporter;
import com.qq.e.comm.plugin.nativead.NativeAdData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleChain {
    public static final List<Rule> rules;
    public static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 115);

    /**
     * Returns true to let the item pass.
     */
    public interface Rule {
        boolean matches(AdItem adItem);
    }

    public static class ContentRule implements Rule {
        public ContentRule() {
        }

        @Override
        public boolean matches(AdItem adItem) {
            // Runs only when the per-placement switch (default 0) is on, the item enables content
            // checks and it is a NativeAdData; otherwise the item passes.
            if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 196), adItem.getPosId(), 0) != 0 && adItem.getAttributes().isContentCheckEnabled() && (adItem instanceof NativeAdData)) {
                NativeAdData nativeAdData = (NativeAdData) adItem;
                String contentId = nativeAdData.getContentId();
                if (TextUtils.isEmpty(contentId)) {
                    return false;
                }
                String extraInfo = nativeAdData.getExtraInfo();
                int type = nativeAdData.getType();
                boolean invalid = !nativeAdData.isValid();
                boolean specialAdType = AdUtils.isSpecialAdType(nativeAdData.getAppInfo());
                boolean installed = nativeAdData.getAppInfo() != null ? nativeAdData.getAppInfo().isInstalled() : false;
                Logger2.debugWithTag(RuleChain.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 220) + contentId + HexDecryptUtils.decrypt(new byte[]{}, 121) + type + HexDecryptUtils.decrypt(new byte[]{}, 246) + extraInfo + HexDecryptUtils.decrypt(new byte[]{}, 21) + invalid + Base64DecryptUtils.decrypt(new byte[]{}, 63) + specialAdType);
                // Passes only for type 30 or 1000 with empty extra info, a valid item, no special
                // app info and the app not installed.
                if ((type != 30 && type != 1000) || !TextUtils.isEmpty(extraInfo) || invalid || specialAdType || installed) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class ExposureRule implements Rule {
        public ExposureRule() {
        }

        @Override
        public boolean matches(AdItem adItem) {
            boolean passed = true;
            // The switch defaults to 1, so this check runs when no config is set.
            if (SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 92), adItem.getPosId(), 1) != 0) {
                AdAttributes attributes = adItem.getAttributes();
                String status = attributes.getStatus();
                if (TextUtils.isEmpty(status)) {
                    // With no status, reports event 0 and passes only if EventManager finds a
                    // record for the attributes; on a miss it also reports event 1.
                    Reporter.report(0, adItem.getProductType(), attributes);
                    passed = EventManager.getInstance().query(attributes) != null;
                    if (!passed) {
                        Reporter.report(1, adItem.getProductType(), attributes);
                    }
                } else {
                    // A non-empty status passes unless it equals the configured value.
                    passed = true ^ HexDecryptUtils.decrypt(new byte[]{}, 19).equals(status);
                }
            }
            return passed;
        }
    }

    public static class NotNullRule implements Rule {
        public NotNullRule() {
        }

        @Override
        public boolean matches(AdItem adItem) {
            // First in the chain, so the other rules can call getAttributes without a null check.
            return adItem.getAttributes() != null;
        }
    }

    public static class SizeRule implements Rule {
        public SizeRule() {
        }

        @Override
        public boolean matches(AdItem adItem) {
            // Off by default (0), in which case every item passes.
            if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 188), adItem.getPosId(), 0) == 0) {
                return true;
            }
            AdAttributes attributes = adItem.getAttributes();
            int maxVersion = attributes.getMaxVersion();
            int minVersion = attributes.getMinVersion();
            int sdkVersion = SdkContext.getInstance().getSdkInfo().getVersion();
            // A max of 0 or less means no upper bound; e.g. min 100 and max 0 accept any version
            // from 100 up.
            return sdkVersion >= minVersion && (maxVersion <= 0 || sdkVersion <= maxVersion);
        }
    }

    static {
        ArrayList<Rule> ruleList = new ArrayList<>();
        // Order matters: NotNullRule must run before the rules that dereference attributes.
        rules = ruleList;
        ruleList.add(new NotNullRule());
        ruleList.add(new SizeRule());
        ruleList.add(new ContentRule());
        ruleList.add(new ExposureRule());
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Short-circuits on the first rejecting rule, so ExposureRule reports only for items that
     * passed the earlier three rules.
     */
    public static boolean passesAllRules(AdItem adItem) {
        Iterator<Rule> it = rules.iterator();
        while (it.hasNext()) {
            if (!it.next().matches(adItem)) {
                return false;
            }
        }
        return true;
    }
}
