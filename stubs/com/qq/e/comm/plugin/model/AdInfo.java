// Stand-in for the ad SDK's parsed app-ad info (outside code).
package com.qq.e.comm.plugin.model;

public class AdInfo {
    public AdExtraInfo extraInfo;
    public String packageName;
    public int score;
    public long downloadCount;
    public double price;
    public String iconUrl;
    public String appName;
    public String description;
    public long packageSize;
    public int appStatus;

    public void setExtraInfo(AdExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
