/*
 * Loads mediation splash ads and shows them on the current top activity. attached marks the splash
 * to show as soon as its load ends; any other loaded splash waits for an open through
 * notifyLoaded. Loaded SDK ads are kept in a shared cache by AdInfo2 id. Each ending posts one
 * EventMessage 25 and clears attached when it was that ad.
 */
package app.ad.feed;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.splash.MMSplashAd;

import org.greenrobot.eventbus.EventBus;

import ads.nativead.view.util.AdCallback;
import ads.nativead.view.util.AdInfo2;
import app.core.ad.common.MIInterstitialAdCache;
import app.sdk.bridge.EventMessage;
import com.mi.ads.sdk.core.activity.ActivityUtils;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The mediation SDK's splash ads: loads them, shows them over the top activity, and tells the game
 * how a splash ended (EventMessage 25: "0" shown and closed, "1" failed; with the ad's name).
 */
public class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    /** The splash shown last, or the one to show as soon as it is loaded (a splash that the channel opens). */
    public AdInfo2 attached;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void attach(AdInfo2 adInfo) {
        attached = adInfo;
    }

    public void load(final AdInfo2 adInfo) {
        // Each load makes a new SDK splash object for the ad's placement id, so concurrent loads
        // do not share state.
        new MMAdSplash(AppContext.getApplication(), adInfo.getPlacementId()).load(new MMAdConfig(), new MMAdSplash.SplashAdListener() {
            @Override
            public void onSplashAdLoadError(MMAdError error) {
                // The numeric error code is sent as a string. The ad is marked failed and released
                // before the game gets "1".
                adInfo.reportRequestError("", "", error.errorCode + "", error.errorMessage);
                result(adInfo, "1");
            }

            @Override
            public void onSplashAdLoaded(MMSplashAd ad) {
                // The ad is cached before the status changes, so a show triggered by notifyLoaded
                // finds it.
                MIInterstitialAdCache.getInstance().put(adInfo.getId(), ad);
                adInfo.markLoaded();
                // The attached splash shows at once. Others show only if the game already asked to
                // open them; if not, they stay cached.
                if (adInfo == attached) {
                    logEvent(adInfo, null);
                } else {
                    adInfo.notifyLoaded();
                }
            }
        });
    }

    /** Shows the loaded splash. */
    public void logEvent(final AdInfo2 adInfo, AdCallback callback) {
        Activity activity = ActivityUtils.getInstance().getActivity();
        MMSplashAd ad = (MMSplashAd) MIInterstitialAdCache.getInstance().get(adInfo.getId());
        // With no top activity or no cached ad, the splash fails and the game gets "1".
        if (activity == null || ad == null) {
            adInfo.reportLoadError("", "", "", "");
            result(adInfo, "1");
            return;
        }
        ad.showAd(activity, new MMSplashAd.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                adInfo.markShown();
                adInfo.reportShow();
            }

            @Override
            public void onAdClicked() {
                adInfo.markClicked();
            }

            @Override
            public void onAdSkip() {
                // Skipping is the only ending handled here. close posts level 0, count 3 if an
                // open was waiting, release drops the placement's entry, the cache entry is
                // removed, and the game gets "0".
                adInfo.close();
                adInfo.release();
                MIInterstitialAdCache.getInstance().remove(adInfo.getId());
                result(adInfo, "0");
            }
        });
    }

    private void result(AdInfo2 adInfo, String result) {
        // attached is cleared only when it is this ad, so a newer splash attached meanwhile keeps
        // its place.
        if (adInfo == attached) {
            attached = null;
        }
        EventBus.getDefault().post(new EventMessage(25, result, adInfo.getName()));
    }
}
