/*
 * Loads and shows full-screen interstitial ads through the mediation SDK for AdInfo2 records.
 * loadAd builds a config sized to the current orientation and requests an ad for the record's
 * placement id. On success it stores the ad in the ads map under the record's id and marks the
 * record loaded. showAd later looks the ad up by that id, attaches an interaction listener and
 * shows it after a short delay. Closing or a render failure removes and destroys the ad, and the
 * shown flag links the show callback to the close callback.
 */
package app.ad.feed;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ads.nativead.view.util.AdInfo2;
import app.common.util.helper.base.Scheduler;
import app.sdk.core.config.startup.CDKeyDialog;
import app.sdk.core.util.common.Logger4;
import com.mi.ads.sdk.core.activity.ActivityUtils;
import sdk.lib.core.common.base.utils.AppContext;

public class InterstitialAdLoader {

    /**
     * Holds loaded ads keyed by AdInfo2 id. An entry lasts from a successful load until close,
     * render failure or destroyAd removes it, and a second load for the same id replaces the
     * earlier entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<MMFullScreenInterstitialAd>();
    /**
     * Reset to false before each show and set true in onAdShown, so onAdClosed calls close() only
     * for an ad that was displayed. One field serves every record.
     */
    public boolean shown;

    /**
     * Accepts any arguments, including none, and always returns true.
     */
    public boolean check(String... params) {
        return true;
    }

    public void loadAd(final AdInfo2 adView) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 216) + adView.getId();
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 98), msg);
        // The config below binds the ad to the current activity. Without one, the load is reported
        // as failed and no request is made.
        Activity activity = ActivityUtils.getInstance().getActivity();
        if(activity == null) {
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 62));
            adView.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 233), "", "");
            return;
        }
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.setInsertActivity(activity);

        // An orientation of 0 selects landscape, with horizontal video and image and view sized
        // 1920 wide by 1080 high. Any other value swaps these to 1080 by 1920 with vertical video.
        boolean isOritentationLand = CDKeyDialog.getInstance().getOrientation() == 0;
        if(isOritentationLand) {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        } else {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        }
        // onCreate must run on the new instance before load. The instance itself is not kept, only
        // the ad it delivers.
        MMAdFullScreenInterstitial mView = new MMAdFullScreenInterstitial(AppContext.getApplication(), adView.getPlacementId());
        mView.onCreate();
        mView.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 250) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 79)
                        + error.toString() + HexDecryptUtils.decrypt(new byte[]{}, 105) + error.errorMessage;
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 38), msg);
                // The numeric code is passed as a decimal string (code 2 becomes "2"), and the
                // external code and message are joined into the last argument.
                adView.reportRequestError(Base64DecryptUtils.decrypt(new byte[]{}, 72), "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 63) + error.externalErrorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 131) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mAd) {
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 21) +adView.getId());
                // The ad is stored before notifyLoaded so that a listener reacting to it can call
                // showAd and find the ad in the map.
                ads.put(adView.getId(), mAd);
                adView.markLoaded();
                adView.notifyLoaded();
            }
        });
    }

    public void showAd(final AdInfo2 adView, final ActivityUtils activity) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 22) + adView.getId();
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 146), msg);

        // Null here means no successful load for this id, or the ad was already removed. That case
        // reaches the else branch and is reported as a load error.
        final MMFullScreenInterstitialAd mView = ads.get(adView.getId());
        if(activity.getActivity() == null) {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            adView.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 189), "", "");
            return;
        }
        if (mView != null && activity.getActivity() != null) {
            shown = false;
            mView.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mAd) {
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                    adView.markClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mAd) {
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    // close() is skipped when onAdShown never fired, but release, map removal and
                    // destroy happen either way.
                    if (shown) {
                        adView.close();
                    }
                    adView.release();
                    ads.remove(adView.getId());
                    mAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mAd, int errorCode, String errorMessage) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 228) + errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 79) + errorMessage;
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 166), msg);
                    adView.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 111), "", errorCode + "", errorMessage);
                    ads.remove(adView.getId());
                    mAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mAd) {
                    Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 6) + adView.getId());
                    shown = true;
                    adView.markShown();
                    adView.reportShow();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mAd) {
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 242));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mAd) {
                    Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 156));
                }
            });

            // The ad is shown 500 ms later, and the activity is read again at that moment rather
            // than reused from the check above.
            Scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.showAd(activity.getActivity());
                }
            }, 500L);
        } else {
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 15));
            adView.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 13), "", "");
        }
    }

    public void destroyAd(AdInfo2 adView) {
        try {
            int id = adView.getId();
            // If no ad is stored for the id, get returns null and onDestroy throws. The catch
            // absorbs this after the removal has already run.
            MMFullScreenInterstitialAd mMiView = ads.get(id);
            ads.remove(id);
            mMiView.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Releases the record and destroys any stored ad for its id while leaving the map entry in
     * place. A null record does nothing.
     */
    public void release(AdInfo2 adView) {
        if(adView != null) {
            adView.release();
            MMFullScreenInterstitialAd mAd = ads.get(adView.getId());
            if(mAd != null) {
                mAd.onDestroy();
            }
            adView.release();
        }
    }
}
