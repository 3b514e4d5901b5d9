/*
 * Manages banner ads anchored to the bottom of a host activity. init caps a banner width from a
 * device snapshot; loadBanner, called directly or through showDelayed, adds a container and starts
 * a banner loader; its load callback hands the first returned ad to showAd. Three sparse arrays
 * share state, all keyed by the ad info id: loaders in activity, containers in bindView, and infos
 * recorded by saveAd in adInfo2. clearBanners, saveAd and removeAd tear these entries down, and
 * init should run before loadBanner because it sets the width loadBanner reads.
 */
package app.ad.feed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ads.nativead.view.util.AdInfo2;
import app.common.util.helper.base.Scheduler;
import app.core.sdk.ad.device.DeviceInfoSnapshot;
import app.core.sdk.ad.ui.ViewUtils;
import app.sdk.core.util.common.Logger4;
import com.mi.ads.sdk.core.activity.ActivityUtils;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.lib.core.common.base.utils.AppContext;

public class CDKeyDialog {
    /**
     * Banner loaders keyed by ad id, filled at the end of loadBanner and emptied by clearBanners
     * or removeAd.
     */
    public SparseArray<MMAdBanner> activity = new SparseArray<>();
    /**
     * Containers that loadBanner added to the host, under the same keys as the loaders so they can
     * be detached together.
     */
    public SparseArray<FrameLayout> bindView = new SparseArray<>();
    /**
     * Ad infos recorded by saveAd; onAdShow scans this array for the shown id and then empties it.
     */
    public SparseArray<AdInfo2> adInfo2 = new SparseArray();

    /**
     * Drops every loader and container before anything else, so even a null info clears the
     * screen.
     */
    public void saveAd(AdInfo2 info) {
        clearBanners();
        if (info != null) {
            if (activity.get(info.getId()) != null) {
                activity.remove(info.getId());
            }

            // Putting under the info id replaces any earlier info with the same id; the info is
            // then closed.
            adInfo2.put(info.getId(), info);
            info.close();
        }
    }

    /**
     * Banner width in dp, set by init to the smaller of the ad limit and the max ad limit.
     */
    public int adView;
    /**
     * Delay passed to Scheduler.postDelayed by showDelayed; it starts at 0 and nothing here
     * changes it.
     */
    public int adInfo = 0;

    /**
     * The sign arguments are ignored and the result is always true. Example: an ad limit of 400
     * with a max of 360 leaves adView at 360.
     */
    public boolean init(String... sign) {
        DeviceInfoSnapshot snapshot = DeviceInfoSnapshot.getSnapshot(AppContext.getApplication());

        adView = snapshot.getAdLimit();
        final int maxAdLimit = snapshot.getMaxAdLimit();
        if (adView > maxAdLimit) {
            adView = maxAdLimit;
        }
        return true;
    }

    /**
     * Wires the banner's show callbacks to the state of the given info.
     */
    public final void showAd(final AdInfo2 adView, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 139));

                adView.markClicked();
            }

            @Override
            public void onAdShow() {
                adView.markShown();

                adView.reportShow();


                // saveAd re-puts the same key it found, so the array's size and indexes stay
                // stable while this loop runs, even though saveAd also clears all banners.
                for (int i = 0; i < adInfo2.size(); i++) {
                    int key = adInfo2.keyAt(i);
                    AdInfo2 adInfo = adInfo2.get(key);
                    if (adInfo.getId() == adView.getId()) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 65) + key;
                        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 171), msg);

                        saveAd(adInfo);

                    }
                }

                // Emptied after the scan, so no saved info outlives a shown banner.
                adInfo2.clear();

                adView.markShown();
            }

            @Override
            public void onAdDismissed() {
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 158));

                adView.close();
            }

            @Override
            public void onAdRenderFail(int errCode, String changeMsg) {
                // A render failure reports the numeric code as text plus the message, then closes
                // the info.
                Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 246));

                adView.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 103), "", "" + errCode, changeMsg);

                adView.close();
            }
        });
    }

    /**
     * Defers loadBanner by the adInfo delay, capturing the same info and host.
     */
    public void showDelayed(final AdInfo2 adView, ActivityUtils host) {
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 168));

        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adView, host);
            }
        }, adInfo);
    }

    /**
     * Only releases the info; the stored loader and container stay until removeAd or clearBanners.
     */
    public void closeBanner(AdInfo2 adView) {
        adView.release();
    }

    public void loadBanner(final AdInfo2 adView, ActivityUtils host) {
        Activity activity = host.getActivity();
        // Without an activity, an error is reported and nothing is added to the host or the
        // arrays.
        if (activity == null) {
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 71));

            adView.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 229), "", "");

            return;
        }

        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 56));

        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout adContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // pin the banner to the bottom, horizontally centred
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainer.setLayoutParams(params);
        host.addView(adContainer, HexDecryptUtils.decrypt(new byte[]{}, 23));

        //banner
        adConfig.supportDeeplink = true;
        // Height keeps a 360:54 ratio, multiplied before the integer division. Example: 360 px
        // wide gives 54 px, 720 px gives 108 px.
        int viewWidth = EmptyMarker.dpToPx(activity, this.adView);
        int viewHeight = viewWidth * 54 / 360;
        adConfig.viewWidth = viewWidth;
        adConfig.viewHeight = viewHeight;
        // Image size is fixed at 640 by 100 whatever the view size.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        adConfig.setBannerContainer(adContainer);
        adConfig.setBannerActivity(activity);
        MMAdBanner mAdBanner = new MMAdBanner(activity, adView.getPlacementId());
        // The loader gets onCreate before load is called on it.
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 98) + error.errorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 154) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 203) + error.errorMessage;
                Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 9), message);

                adView.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 2), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 89) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 86) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                adView.markLoaded();
                // The list is examined only if the status reads loaded after markLoaded; any other
                // status is reported as an error.
                if (adView.getStatus() == AdInfo2.STATUS_LOADED) {
                    if (ads == null || ads.size() <= 0) {
                        Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 81));

                        adView.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 170), "", "");
                    } else {
                        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                                HexDecryptUtils.decrypt(new byte[]{}, 199));

                        // Only the first ad of the list is shown; the rest are ignored.
                        showAd(adView, ads.get(0));
                    }
                } else {
                    adView.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 134), "", "");
                }
            }
        });
        // Registered under the info id so removeAd and clearBanners can find the loader and
        // container later; an entry with the same id is replaced.
        this.activity.put(adView.getId(), mAdBanner);
        bindView.put(adView.getId(), adContainer);
    }

    /**
     * Removes one id from all three arrays and detaches its container. Any exception, including
     * one from a null info, is ignored.
     */
    public void removeAd(AdInfo2 info) {
        try {
            int mIndex = info.getId();
            activity.remove(mIndex);
            FrameLayout adView = bindView.get(mIndex);
            if (adView != null) {
                ViewUtils.removeView(adView);
                bindView.remove(mIndex);
            }

            adInfo2.remove(mIndex);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the loaders and their containers but leaves adInfo2 untouched.
     */
    public void clearBanners() {
        // walk backwards so removing an entry does not skip the next one
        for (int i = activity.size() - 1; i >= 0; i--) {
            int key = activity.keyAt(i);
            activity.remove(key);
            FrameLayout frameLayout = bindView.get(key);
            if (frameLayout != null) {
                ViewUtils.removeView(frameLayout);
                bindView.remove(key);
            }
        }
    }
}
