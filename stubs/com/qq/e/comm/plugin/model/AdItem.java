// Stand-in for the ad SDK's ad model (outside code): the fields the SDK fills from an ad's JSON.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdItem extends com.qq.e.comm.plugin.data.AdItem {
    public String placementId;
    public String adPosition;
    public String uniqueId;
    public String serviceKey;
    public int adType;
    public int downloadType;
    public int creativeType;
    public long time;
    public boolean timeBased;
    public int customExpire;
    public String extraJson;
    public String styleKey;
    public AppInfo appInfo;
    public AppInfo apkInfo;
    public String resultNoticeUrl;
    public String lossNoticeUrl;
    public boolean reportEnabled;
    public String reportUrl;
    public int mediaWidth;
    public int mediaHeight;
    public ExtraInfo extraInfo = new ExtraInfo();
    public String packageName;
    public int adCount;

    public String getPlacementId() {
        return placementId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public int getAdType() {
        return adType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public long getTime() {
        return time;
    }

    public boolean isTimeBased() {
        return timeBased;
    }

    public int getCustomExpire() {
        return customExpire;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean hasApkInfo() {
        return apkInfo != null;
    }

    public AppInfo getApkInfo() {
        return apkInfo;
    }

    public String getResultNoticeUrl() {
        return resultNoticeUrl;
    }

    public String getLossNoticeUrl() {
        return lossNoticeUrl;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean hasMediaSize() {
        return mediaWidth > 0 && mediaHeight > 0;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** Whether this ad's app is installed on the device. */
    public boolean isInstalled() {
        return ApkInstallChecker.isInstalled(SdkContext.getInstance().getContext(), packageName);
    }

    public static class ExtraInfo {
        public long value;
    }
}
