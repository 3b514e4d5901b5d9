// Stand-in for the ad SDK's banner template kinds (com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType):
// not available. The ad's template type names the kind; each kind names its layout (with or without the
// app facts row) and the colour of that row.
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import sdk.lib.core.common.base.utils.ResourceIds;

public enum BannerAdTemplateType {
    TEMPLATE_1(Color.DKGRAY, false), TEMPLATE_2(Color.WHITE, true);

    private final int fiveElementsTextColor;
    private final boolean fiveElementsShadow;

    BannerAdTemplateType(int fiveElementsTextColor, boolean fiveElementsShadow) {
        this.fiveElementsTextColor = fiveElementsTextColor;
        this.fiveElementsShadow = fiveElementsShadow;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        return adInfo != null && TEMPLATE_2.name().equals(adInfo.getTemplateType()) ? TEMPLATE_2 : TEMPLATE_1;
    }

    public int getLayoutId(boolean withAppElements) {
        return ResourceIds.getLayoutId(name().toLowerCase() + (withAppElements ? "_app" : ""));
    }

    public int getFiveElementsTextColor() {
        return fiveElementsTextColor;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return fiveElementsShadow;
    }
}
