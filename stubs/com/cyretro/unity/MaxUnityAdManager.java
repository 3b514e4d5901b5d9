// Stand-in for the ad mediation SDK's ad manager (AppLovin MAX Unity plugin, package renamed). No ad
// network runs here: initialisation keeps its sdk key (sdkKey) and completes with no configuration
// (null; the plugin reads none), every ad answers no fill (nothing is ever ready), and each answer goes
// to Unity as an event through the plugin's MaxUnityPlugin.forwardUnityEvent.
package com.cyretro.unity;

import com.applovin.sdk.AppLovinSdkConfiguration;

import org.json.JSONObject;

public class MaxUnityAdManager {

    public interface Listener {
        void onSdkInitializationComplete(AppLovinSdkConfiguration configuration);
    }

    public interface BackgroundCallback {
    }

    public static final String NO_FILL = "204";

    static String sdkKey;

    public void initializeSdkWithCompletionHandler(String sdkKey, Listener listener) {
        MaxUnityAdManager.sdkKey = sdkKey;
        // Calls back at once with a null configuration, where the MAX plugin passes the
        // configuration of the started SDK.
        listener.onSdkInitializationComplete(null);
        forwardUnityEvent(event("OnSdkInitializedEvent", ""));
    }

    public static void forwardUnityEvent(JSONObject eventObject) {
        MaxUnityPlugin.forwardUnityEvent(eventObject);
    }

    private static JSONObject event(String name, String adUnitId) {
        JSONObject event = new JSONObject();
        JsonUtils.putString(event, "name", name);
        JsonUtils.putString(event, "adUnitId", adUnitId);
        return event;
    }

    private static void noFill(String name, String adUnitId) {
        JSONObject event = event(name, adUnitId);
        JsonUtils.putString(event, "errorCode", NO_FILL);
        forwardUnityEvent(event);
    }

    /**
     * Always false here, where the plugin reports whether an interstitial has loaded for the unit.
     */
    public boolean isInterstitialReady(String adUnitId) {
        return false;
    }

    /**
     * Only sends the load-failed event with code 204, where the plugin requests an ad from the
     * network.
     */
    public void loadInterstitial(String adUnitId) {
        noFill("OnInterstitialLoadFailedEvent", adUnitId);
    }

    public void showInterstitial(String adUnitId, String placement) {
        noFill("OnInterstitialAdFailedToDisplayEvent", adUnitId);
    }

    public boolean isRewardedAdReady(String adUnitId) {
        return false;
    }

    public void loadRewardedAd(String adUnitId) {
        noFill("OnRewardedAdLoadFailedEvent", adUnitId);
    }

    public void showRewardedAd(String adUnitId, String placement) {
        noFill("OnRewardedAdFailedToDisplayEvent", adUnitId);
    }

    public void loadAppOpenAd(String adUnitId) {
        noFill("OnAppOpenAdLoadFailedEvent", adUnitId);
    }

    public void showAppOpenAd(String adUnitId, String placement, String customData) {
        noFill("OnAppOpenAdFailedToDisplayEvent", adUnitId);
    }

    public void createBanner(String adUnitId, String bannerPosition) {
        noFill("OnBannerAdLoadFailedEvent", adUnitId);
    }

    public void setBannerBackgroundColor(String adUnitId, String hexColorCode) {
    }

    public void setBannerPlacement(String adUnitId, String placement) {
    }

    public void setBannerExtraParameter(String adUnitId, String key, String value) {
    }

    public void showBanner(String adUnitId) {
    }

    public void hideBanner(String adUnitId) {
    }

    public void destroyBanner(String adUnitId) {
    }

    public void loadVariables() {
        forwardUnityEvent(event("OnVariablesUpdatedEvent", ""));
    }

    public void trackEvent(String event, String data) {
    }

    public void setInterstitialExtraParameter(String adUnitId, String key, String value) {
    }

    public void setRewardedAdExtraParameter(String adUnitId, String key, String value) {
    }
}
