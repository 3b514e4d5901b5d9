// Stand-in for the ad SDK's reward template kinds (com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType):
// not available. The ad's template type names the kind; others are the default.
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_DEFAULT(false), TEMPLATE_6(true), TEMPLATE_6_HORIZONTAL(true);

    private final boolean needsAppIcon;

    RewardTemplateType(boolean needsAppIcon) {
        this.needsAppIcon = needsAppIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needsAppIcon;
    }

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
