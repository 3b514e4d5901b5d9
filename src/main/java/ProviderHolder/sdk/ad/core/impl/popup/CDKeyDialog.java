package ProviderHolder.sdk.ad.core.impl.popup;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.sdk.ad.core.impl.util.AdTimeConstants;
import ProviderHolder.sdk.sdk.sdk.sdk.activate.ActivateInfo;
import app.sdk.common.core.module.activate.ConfigManager;
import sdk.lib.core.common.base.utils.Logger5;

public class CDKeyDialog implements ConfigManager, ActivateInfo {

    public String bindView;
    public String activity;
    public long adView;
    public String container;
    public String scale;
    public String dispatchShowReport;
    public String getViewBinder;
    public String getContext;
    public String notifyAdShown;
    public String startTime;
    public String bannerView;
    public String adInfo;
    public String adInfo2;
    public long id;

    public static CDKeyDialog adView(BaseAdInfo baseAdInfo, long j){
        if (baseAdInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        CDKeyDialog cDKeyDialog = new CDKeyDialog();
        cDKeyDialog.setId(baseAdInfo.getId());
        cDKeyDialog.setActivity(baseAdInfo.getPackageName());
        cDKeyDialog.container(j);
        cDKeyDialog.adInfo2(baseAdInfo.getBrand());
        cDKeyDialog.setDispatchShowReport(baseAdInfo.getIconUrl());
        cDKeyDialog.bannerView(baseAdInfo.getDeeplink());
        cDKeyDialog.setStartTime(baseAdInfo.getValidationInfo());
        cDKeyDialog.setViewBinder(baseAdInfo.getUpId());
        cDKeyDialog.getViewBinder(baseAdInfo.getDownloadStartActivityClassName());
        cDKeyDialog.setBindView(parameters.popStyle);
        cDKeyDialog.setAdInfo2(parameters.popExposedTime);
        cDKeyDialog.setAdInfo(parameters.popExposedIntervalTime);
        cDKeyDialog.animated(parameters.installCacheTime);
        cDKeyDialog.setNotifyAdShown(parameters.popScene);
        return cDKeyDialog;
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setBindView(String str) {
        this.bindView = str;
    }

    public void setActivity(String str) {
        this.activity = str;
    }

    public void container(long j) {
        this.adView = j;
    }

    public void setDispatchShowReport(String str) {
        this.dispatchShowReport = str;
    }

    public void setViewBinder(String str) {
        this.getViewBinder = str;
    }

    public void getViewBinder(String str) {
        this.scale = str;
    }

    public void animated(String str) {
        this.container = str;
    }

    public void adInfo2(String str) {
        this.bannerView = str;
    }

    public void setStartTime(String str) {
        this.startTime = str;
    }

    public void setNotifyAdShown(String str) {
        this.notifyAdShown = str;
    }

    public void setAdInfo2(String str) {
        this.adInfo2 = str;
    }

    public void bannerView(String str) {
        this.getContext = str;
    }

    public void setAdInfo(String str) {
        this.adInfo = str;
    }

    public long getId() {
        return this.id;
    }

    public String getBindView() {
        return this.bindView;
    }

    public String getActivity() {
        return this.activity;
    }

    public long getContextValue() {
        return this.adView;
    }

    public String getViewBinder() {
        return this.dispatchShowReport;
    }

    public String dispatchShowReport() {
        return this.getContext;
    }

    public String getUpId() {
        return this.getViewBinder;
    }

    public String getBannerView() {
        return this.bannerView;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String scale() {
        return this.scale;
    }

    public long getAdInfoDuration() {
        long j;
        if (!TextUtils.isEmpty(this.adInfo)) {
            try {
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.adInfo);
            } catch (Exception e) {
                Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[0], 168), e.getMessage());
                j = -1;
            }
            if (j > 0) {
                return j;
            }
        }
        return AdTimeConstants.TIME_UNIT * 15;
    }

    public long getAdInfo2Duration() {
        long j;
        if (!TextUtils.isEmpty(this.adInfo2)) {
            try {
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.adInfo2);
            } catch (Exception e) {
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[0], 184), e.getMessage());
                j = -1;
            }
            if (j > 0) {
                return j;
            }
        }
        return AdTimeConstants.TIME_UNIT * 5;
    }

    public long getContainerDuration() {
        long j;
        if (!TextUtils.isEmpty(this.container)) {
            try {
                j = AdTimeConstants.TIME_UNIT * Long.parseLong(this.container);
            } catch (Exception e) {
                Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[0], 57), e.getMessage());
                j = -1;
            }
            if (j > 0) {
                return j;
            }
        }
        return AdTimeConstants.DEFAULT_INSTALL_CACHE_TIME;
    }

    /** Parsed pop scene; only 0 and 1 are accepted, anything else falls back to 0. */
    public int getNotifyAdShown() {
        if (TextUtils.isEmpty(this.notifyAdShown)) {
            return 0;
        }
        try {
            int parseInt = Integer.parseInt(this.notifyAdShown);
            if (parseInt >= 0 && parseInt <= 1) {
                return parseInt;
            }
            return 0;
        } catch (Exception e) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[0], 94), e.getMessage());
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return getBannerView();
    }

    @Override
    public long getDismissDelay() {
        return getAdInfo2Duration();
    }

    @Override
    public String getImage() {
        return getViewBinder();
    }

    @Override
    public String getText() {
        return getBannerView();
    }

    @Override
    public String getStyle() {
        return getBindView();
    }
}
