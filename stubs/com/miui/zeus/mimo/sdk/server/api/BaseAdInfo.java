// Stand-in for the ad SDK's ad model (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo): not available.
// A plain model of one ad of the ad server's reply, filled by Gson from its JSON (field names are the
// JSON keys); the project's ad code reads it and writes the local paths of cached media into it.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.Map;

public class BaseAdInfo {

    public long id;
    public String upId;
    public String templateType;
    public String h5Template;
    public String adMark;
    public String summary;
    public String bannerText;
    public String brand;
    public String buttonName;
    public String packageName;
    public String deeplink;
    public String landingPageUrl;
    public String actionUrl;
    public String validationInfo;
    public String downloadStartActivityClassName;
    public String dspWeight;
    public boolean aa;
    public String assetImageUrl;
    public String videoUrl;
    public String iconUrl;
    public List<String> appScreenshotUrls;
    public boolean useMsaDiskLruCache;
    public String imgLocalPath;
    public String videoLocalPath;
    public String iconLocalPath;
    public Map<String, String> appScreenshotsLocalPath;
    public long refreshInterval;
    public int circulationMaxTime;
    public long downloadStartTime;
    public boolean useAppElements;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public Long skipSeconds;
    public Integer skipMode;
    public boolean rewardAutoSkip;
    public Parameters parameters;
    public String floatCardData;
    public String jumpTargetType;
    public boolean appDownloadAd;
    public String adPassBack;
    public Map<String, String> clickEventTypes;
    public ClickEventType clickEventType;
    public List<String> clickMonitorUrls;
    public List<String> viewMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public transient Activity launchActivity;

    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
    }

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTemplateType() { return templateType; }
    public String getH5Template() { return h5Template; }
    public String getAdMark() { return adMark; }
    public SpannableString getAdMarkSpannable() { return new SpannableString(adMark == null ? "" : adMark); }
    public String getSummary() { return summary; }
    public String getBannerText() { return bannerText; }
    public String getBrand() { return brand; }
    public String getButtonName() { return buttonName; }
    public String getPackageName() { return packageName; }
    public String getDeeplink() { return deeplink; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getActionUrl() { return actionUrl; }
    public String getValidationInfo() { return validationInfo; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public boolean isAA() { return aa; }
    public String getFloatCardData() { return floatCardData; }
    public String getJumpTargetType() { return jumpTargetType; }
    public boolean isAppDownloadAd() { return appDownloadAd; }
    public String getAdPassBack() { return adPassBack; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public void setClickEventType(ClickEventType type) { clickEventType = type; }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAssetImageUrl() { return assetImageUrl; }
    public String getFirstAssetUrl() { return assetImageUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getIconUrl() { return iconUrl; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public boolean isVideoAd() { return videoUrl != null && !videoUrl.isEmpty(); }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String path) { videoLocalPath = path; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String path) { iconLocalPath = path; }
    public void setAppScreenshotsLocalPath(Map<String, String> paths) { appScreenshotsLocalPath = paths; }

    public long getRefreshInterval() { return refreshInterval; }
    public void setRefreshInterval(long interval) { refreshInterval = interval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public void setCirculationMaxTime(int times) { circulationMaxTime = times; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long time) { downloadStartTime = time; }
    public void setLaunchActivity(Activity activity) { launchActivity = activity; }

    public boolean isUseAppElements() { return useAppElements; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }

    /** Skip shows when forced, or once the played time reaches the ad's skip seconds (else the given ones). */
    public boolean isShowSkipButton(long duration, long position, long seconds, boolean force) {
        long limit = (skipSeconds != null ? skipSeconds : seconds) * 1000;
        return force || position >= limit || (duration > 0 && duration <= limit);
    }

    public boolean isShowSkipButton(long duration, long position, long seconds, long maxSeconds, boolean force) {
        return isShowSkipButton(duration, position, Math.min(seconds, maxSeconds), force);
    }

    public boolean rewardAutoSkip() { return rewardAutoSkip; }

    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null || adInfo.skipMode == null ? defaultMode : adInfo.skipMode;
    }

    public Parameters getParameters() { return parameters; }

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }
}
