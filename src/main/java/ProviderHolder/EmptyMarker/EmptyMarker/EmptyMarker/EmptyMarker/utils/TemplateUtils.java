package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Which ads are drawn by a template: those whose reply names a template type.
 */
public class TemplateUtils {

    public static boolean isNewTemplate(String templateType) {
        return !TextUtils.isEmpty(templateType);
    }

    public static boolean isVideoTemplate(BaseAdInfo adInfo) {
        return adInfo != null && adInfo.isVideoAd() && isNewTemplate(adInfo.getTemplateType());
    }
}
