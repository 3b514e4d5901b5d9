/*
 * Builds a popup configuration from an ad's BaseAdInfo and its Parameters, then exposes it through
 * the ConfigManager and ActivateInfo interfaces. The static factory copies the ad's identity,
 * branding and links, plus an install time the caller supplies. The timing and scene settings are
 * kept as raw strings. Each getter parses its string only when called: it scales a positive number
 * by AdTimeConstants.TIME_UNIT, and falls back to a fixed default when the text is empty,
 * unparsable or not positive. The interface methods map title, text, image, style and dismiss
 * delay onto these fields.
 */
package ProviderHolder.sdk.ad.core.impl.popup;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.sdk.ad.core.impl.util.AdTimeConstants;
import ProviderHolder.sdk.sdk.sdk.sdk.activate.ActivateInfo;
import app.sdk.common.core.module.activate.ConfigManager;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * The public fields and the setters write the same state, so any value can be changed directly
 * after from() returns.
 */
public class CDKeyDialog implements ConfigManager, ActivateInfo {

    public String popStyle;
    public String packageName;
    public long installTime;
    public String installCacheTime;
    public String downloadStartActivityClassName;
    public String iconUrl;
    public String upId;
    public String deeplink;
    public String popScene;
    public String validationInfo;
    public String brand;
    public String popExposedIntervalTime;
    public String popExposedTime;
    public long id;

    /**
     * Returns null when either the ad info or its Parameters object is null, so callers must check
     * the result. The install time comes from the caller, not from the ad info.
     */
    public static CDKeyDialog from(BaseAdInfo baseAdInfo, long installTime){
        if (baseAdInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        CDKeyDialog config = new CDKeyDialog();
        config.setId(baseAdInfo.getId());
        config.setPackageName(baseAdInfo.getPackageName());
        config.setInstallTime(installTime);
        config.setBrand(baseAdInfo.getBrand());
        config.setIconUrl(baseAdInfo.getIconUrl());
        config.setDeeplink(baseAdInfo.getDeeplink());
        config.setValidationInfo(baseAdInfo.getValidationInfo());
        config.setUpId(baseAdInfo.getUpId());
        config.setDownloadStartActivityClassName(baseAdInfo.getDownloadStartActivityClassName());
        // Parameter values are stored unparsed. Invalid text is accepted here and is turned into
        // defaults only by the duration and scene getters.
        config.setPopStyle(parameters.popStyle);
        config.setPopExposedTime(parameters.popExposedTime);
        config.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        config.setInstallCacheTime(parameters.installCacheTime);
        config.setPopScene(parameters.popScene);
        return config;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public void setDownloadStartActivityClassName(String className) {
        this.downloadStartActivityClassName = className;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public long getId() {
        return this.id;
    }

    public String getPopStyle() {
        return this.popStyle;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public String getUpId() {
        return this.upId;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getValidationInfo() {
        return this.validationInfo;
    }

    public String getDownloadStartActivityClassName() {
        return this.downloadStartActivityClassName;
    }

    public long getPopExposedIntervalDuration() {
        long j;
        if (!TextUtils.isEmpty(this.popExposedIntervalTime)) {
            try {
                // For example, "30" gives 30 times TIME_UNIT, while "abc" throws, is logged and
                // becomes -1.
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.popExposedIntervalTime);
            } catch (Exception e) {
                Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[0], 168), e.getMessage());
                j = -1;
            }
            // Zero or negative results fall through to the 15-unit default, including the -1 set
            // after a parse failure.
            if (j > 0) {
                return j;
            }
        }
        return AdTimeConstants.TIME_UNIT * 15;
    }

    public long getPopExposedDuration() {
        long j;
        if (!TextUtils.isEmpty(this.popExposedTime)) {
            try {
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.popExposedTime);
            } catch (Exception e) {
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[0], 184), e.getMessage());
                j = -1;
            }
            if (j > 0) {
                return j;
            }
        }
        // Uses a default of 5 units when popExposedTime is empty, unparsable or not positive.
        // getDismissDelay returns whatever this method yields.
        return AdTimeConstants.TIME_UNIT * 5;
    }

    public long getInstallCacheDuration() {
        long j;
        // Follows the same parse rule as the two methods above, with installCacheTime as input.
        if (!TextUtils.isEmpty(this.installCacheTime)) {
            try {
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.installCacheTime);
            } catch (Exception e) {
                Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[0], 57), e.getMessage());
                j = -1;
            }
            if (j > 0) {
                return j;
            }
        }
        // Unlike the other durations, this fallback is a constant taken directly from
        // AdTimeConstants rather than a multiple of TIME_UNIT.
        return AdTimeConstants.DEFAULT_INSTALL_CACHE_TIME;
    }

    /** Parsed pop scene; only 0 and 1 are accepted, anything else falls back to 0. */
    public int getPopScene() {
        if (TextUtils.isEmpty(this.popScene)) {
            return 0;
        }
        try {
            int scene = Integer.parseInt(this.popScene);
            // For example, "1" is returned as is, while "2" or "-1" parse but are out of range and
            // yield 0.
            if (scene >= 0 && scene <= 1) {
                return scene;
            }
            return 0;
        } catch (Exception e) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[0], 94), e.getMessage());
            return 0;
        }
    }

    /**
     * Title and text both return the brand, so an ad without a brand gives null for both.
     */
    @Override
    public String getTitle() {
        return getBrand();
    }

    @Override
    public long getDismissDelay() {
        // Never returns the raw string. It falls back to the 5-unit default when popExposedTime is
        // unusable.
        return getPopExposedDuration();
    }

    @Override
    public String getImage() {
        // The icon URL doubles as the popup image.
        return getIconUrl();
    }

    @Override
    public String getText() {
        return getBrand();
    }

    @Override
    public String getStyle() {
        return getPopStyle();
    }
}
