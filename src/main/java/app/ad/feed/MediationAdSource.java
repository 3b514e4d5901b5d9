package app.ad.feed;

import ads.nativead.view.agent.BaseBannerAgent;
import ads.nativead.view.agent.BaseInitAgent;
import ads.nativead.view.agent.BaseInterstitialAgent;
import ads.nativead.view.agent.BaseRewardVideoAgent;
import ads.nativead.view.util.AdCallback;
import ads.nativead.view.util.AdInfo2;
import ads.nativead.view.util.AdSource;
import ads.nativead.view.util.AdSourceInfo;
import com.mi.ads.sdk.core.activity.ActivityUtils;

/**
 * The channel's adapter of the ad layer: its agents hand on to the mediation SDK's wrappers
 * (start-up AppContextHolder, reward video AdContainer, full-screen interstitial InterstitialAdLoader,
 * banner CDKeyDialog).
 */
public class MediationAdSource extends AdSource {

    public final AdContainer rewardVideo = new AdContainer();
    public final InterstitialAdLoader interstitial = new InterstitialAdLoader();
    public final CDKeyDialog banner = new CDKeyDialog();

    public MediationAdSource() {
        baseInitAgent = new BaseInitAgent() {
            @Override
            public void loadSource(AdSourceInfo info, final EmptyMarker callback) {
                AppContextHolder.getInstance().init(info.getAppId(), new AppContextHolder.CDKeyDialog() {
                    @Override
                    public void onSuccess() {
                        inited = AppContextHolder.getInstance().isLoaded();
                        callback.onInited(inited);
                    }
                });
            }
        };
        baseRewardVideoAgent = new BaseRewardVideoAgent() {
            @Override
            public void loadAdNow(AdInfo2 adInfo) {
                rewardVideo.loadAd(adInfo);
            }

            @Override
            public void showAd(AdInfo2 adInfo) {
                rewardVideo.showAd(adInfo, null);
            }

            @Override
            public void closeAd(AdInfo2 adInfo) {
                rewardVideo.destroyAd(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                rewardVideo.destroyAd(adInfo);
            }
        };
        baseIntersitialAgent = new BaseInterstitialAgent() {
            @Override
            public void loadAd(AdInfo2 adInfo) {
                interstitial.loadAd(adInfo);
            }

            @Override
            public void showAdNow(AdInfo2 adInfo) {
                interstitial.showAd(adInfo, ActivityUtils.getInstance());
            }

            @Override
            public void closeAd(AdInfo2 adInfo) {
                interstitial.destroyAd(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                interstitial.release(adInfo);
            }
        };
        baseBannerAgent = new BaseBannerAgent() {
            /** A banner shows as soon as it is loaded. */
            @Override
            public void loadAdNow(AdInfo2 adInfo) {
                banner.init();
                banner.showDelayed(adInfo, ActivityUtils.getInstance());
            }

            @Override
            public void showAd(AdInfo2 adInfo, AdCallback callback) {
                banner.loadBanner(adInfo, ActivityUtils.getInstance());
            }

            @Override
            public void closeAd(AdInfo2 adInfo) {
                banner.removeAd(adInfo);
                banner.closeBanner(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                banner.removeAd(adInfo);
            }
        };
    }

    @Override
    public String getName() {
        return "mediation";
    }

    /** A loaded ad that the game waits for is shown. */
    @Override
    public void checkAD(AdInfo2 adView) {
        if (adView.getStatus() == AdInfo2.STATUS_LOADED) {
            adView.notifyLoaded();
        }
    }
}
