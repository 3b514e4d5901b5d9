// Stand-in for the ad SDK's extra app facts of an ad (outside code).
package com.qq.e.comm.plugin.model;

public class AdExtraInfo {
    public String authorName;
    public String versionName;
    public long publishTime;
    public String permissionsUrl;
    public String privacyAgreementUrl;
    public String descriptionUrl;

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }
}
