/*
 * Adapts the mediation SDK to the ad layer. Each agent the base AdSource calls forwards to one
 * wrapper field, so all placements of a type share that wrapper and are told apart by their
 * AdInfo2. Start-up reports readiness only after the SDK's init callback. Feed ads are read back
 * through getNativeAd from the feed loader's map. checkAD lets the layer re-run a waiting open for
 * an ad that is already loaded.
 */
package app.ad.feed;

import ads.nativead.view.agent.BaseBannerAgent;
import ads.nativead.view.agent.BaseInitAgent;
import ads.nativead.view.agent.BaseInterstitialAgent;
import ads.nativead.view.agent.BaseMsgAgent;
import ads.nativead.view.agent.BaseRewardVideoAgent;
import ads.nativead.view.agent.BaseSplashAgent;
import ads.nativead.view.natives.NativeAd;
import ads.nativead.view.util.AdCallback;
import ads.nativead.view.util.AdInfo2;
import ads.nativead.view.util.AdSource;
import ads.nativead.view.util.AdSourceInfo;
import com.mi.ads.sdk.core.activity.ActivityUtils;

/**
 * The channel's adapter of the ad layer: its agents hand on to the mediation SDK's wrappers
 * (start-up AppContextHolder, reward video AdContainer, full-screen interstitial InterstitialAdLoader,
 * banner CDKeyDialog, feed (native, msg) BaseAdRequest, splash DecodingException).
 */
public class MediationAdSource extends AdSource {

    /**
     * Each wrapper is created once with the adapter and lives as long as it does.
     */
    public final AdContainer rewardVideo = new AdContainer();
    public final InterstitialAdLoader interstitial = new InterstitialAdLoader();
    public final CDKeyDialog banner = new CDKeyDialog();
    public final BaseAdRequest feed = new BaseAdRequest();
    public final DecodingException splash = new DecodingException();

    public MediationAdSource() {
        baseInitAgent = new BaseInitAgent() {
            @Override
            public void loadSource(AdSourceInfo info, final EmptyMarker callback) {
                AppContextHolder.getInstance().init(info.getAppId(), new AppContextHolder.CDKeyDialog() {
                    @Override
                    public void onSuccess() {
                        // Readiness comes from isLoaded after the init callback rather than from
                        // the callback alone.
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
                // A timeout drops the reward video exactly as a close does.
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
                // A timed-out interstitial is released, while a close destroys it.
                interstitial.release(adInfo);
            }
        };
        baseBannerAgent = new BaseBannerAgent() {
            /** A banner shows as soon as it is loaded. */
            @Override
            public void loadAdNow(AdInfo2 adInfo) {
                // Loading a banner first initialises the banner wrapper and then asks it to show
                // on the top activity.
                banner.init();
                banner.showDelayed(adInfo, ActivityUtils.getInstance());
            }

            @Override
            public void showAd(AdInfo2 adInfo, AdCallback callback) {
                banner.loadBanner(adInfo, ActivityUtils.getInstance());
            }

            @Override
            public void closeAd(AdInfo2 adInfo) {
                // Closing removes the banner's entry before closing its view; a timeout only
                // removes the entry.
                banner.removeAd(adInfo);
                banner.closeBanner(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                banner.removeAd(adInfo);
            }
        };
        baseMsgAgent = new BaseMsgAgent() {
            /** Every kind of native ad loads as a feed ad; its data goes to the native-ad dispatcher. */
            @Override
            public void loadAd(AdInfo2 adInfo) {
                feed.loadAd(adInfo);
            }

            @Override
            public void loadNativeAd(AdInfo2 adInfo) {
                feed.loadAd(adInfo);
            }

            @Override
            public void loadExpressAd(AdInfo2 adInfo) {
                feed.loadAd(adInfo);
            }

            @Override
            public void loadAdNow(AdInfo2 adInfo) {
                feed.loadAd(adInfo);
            }

            @Override
            public void loadTemplateAd(AdInfo2 adInfo) {
                feed.loadAd(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                // A timed-out feed ad is destroyed, which drops its dispatcher data only if the
                // loader had stored it.
                feed.destroyAd(adInfo);
            }
        };
        baseSplashAgent = new BaseSplashAgent() {
            @Override
            public void preloadAd(AdInfo2 adInfo) {
                // Preloading only loads; the splash is shown later by loadAd.
                splash.load(adInfo);
            }

            @Override
            public void loadAd(AdInfo2 adInfo, AdCallback callback) {
                // The splash is attached before it is shown, so closeAd can later find it.
                splash.attach(adInfo);
                splash.show(adInfo, callback);
            }

            /** Closes the splash shown last. */
            @Override
            public void closeAd() {
                // The splash to close is read from the SplashAdManager singleton. With none
                // attached nothing happens.
                AdInfo2 adInfo = SplashAdManager.getInstance().attached;
                if (adInfo != null) {
                    splash.finish(adInfo);
                    splash.destroy(adInfo);
                    // Clearing the attachment makes a second closeAd a no-op.
                    splash.attach(null);
                }
            }

            /** A splash that the channel opens shows as soon as it is loaded. */
            @Override
            public void loadAdNow(String placementId, String transactionId, String adSourceName, String adSourceAppId) {
                // The transaction id becomes the AdInfo2's name, which is the name the game later
                // gets back in results.
                AdInfo2 adInfo = new AdInfo2(transactionId, adSourceName, placementId);
                splash.attach(adInfo);
                splash.load(adInfo);
            }

            @Override
            public void clearTimeOut(AdInfo2 adInfo) {
                splash.destroy(adInfo);
            }
        };
    }

    @Override
    public NativeAd getNativeAd(AdInfo2 adView) {
        // Returns null for an ad that never loaded as a feed ad or whose data was destroyed.
        return BaseAdRequest.getAdMap(feed).get(adView.getId());
    }

    @Override
    public String getName() {
        return "mediation";
    }

    /** A loaded ad that the game waits for is shown. */
    @Override
    public void checkAD(AdInfo2 adView) {
        // Only a loaded ad goes on. notifyLoaded shows it only if the game had asked to open it.
        if (adView.getStatus() == AdInfo2.STATUS_LOADED) {
            adView.notifyLoaded();
        }
    }
}
