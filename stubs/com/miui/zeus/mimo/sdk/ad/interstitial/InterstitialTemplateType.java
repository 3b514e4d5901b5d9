// Stand-in for the ad SDK's interstitial template kinds (com.miui.zeus.mimo.sdk.ad.interstitial.
// InterstitialTemplateType): not available. The ad's template type names the kind; others are the default.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT(false), TEMPLATE_GH(true), TEMPLATE_DEFAULT_GH(true);

    private final boolean needsAppIcon;

    InterstitialTemplateType(boolean needsAppIcon) {
        this.needsAppIcon = needsAppIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needsAppIcon;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
