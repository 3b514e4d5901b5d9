/*
 * Loads and plays reward-video ads through the Xiaomi mediation library, tracking each ad by its
 * AdInfo2 id. loadAd builds a config from the current activity's rotation, and when the SDK
 * reports success it stores the returned ad in adMap and marks the AdInfo2 loaded. showAd then
 * looks up that ad, attaches an interaction listener and plays it in the current activity, so it
 * needs an earlier successful loadAd for the same id. The shared bindView flag is cleared when a
 * show starts and set when the video completes or grants a reward. On close, removeAd reads that
 * flag to choose between closing the AdInfo2 and reporting an error, while destroyAd frees a
 * stored ad.
 */
package app.ad.feed;

import android.app.Activity;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.nativead.view.util.AdCallback;
import ads.nativead.view.util.AdInfo2;
import app.sdk.core.util.common.Logger4;
import com.mi.ads.sdk.core.activity.ActivityUtils;

public class AdContainer {
    /**
     * Shared by every ad in this container: showAd sets it to false before each show, the complete
     * and reward callbacks set it to true, and removeAd reads it to decide whether the show counts
     * as finished.
     */
    public boolean bindView;

    /**
     * Prefix prepended to every log message in this class.
     */
    public String info = HexDecryptUtils.decrypt(new byte[]{}, 177);

    /**
     * Maps an AdInfo2 id to its loaded ad; onRewardVideoAdLoaded fills it, showAd reads it,
     * removeAd drops matching keys and destroyAd sets the value to null.
     */
    public HashMap<Integer, MMRewardVideoAd> adMap = new HashMap<Integer, MMRewardVideoAd>();

    /**
     * 加载广告
     *
     * @param adInfo AdInfo
     */
    public void loadAd(final AdInfo2 adInfo) {
        // The SDK needs a live activity both to create the loader and to host the video, so
        // without one the request is reported as a load error and nothing is sent.
        Activity activity = ActivityUtils.getInstance().getActivity();

        if (activity == null) {
            String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 123);
            Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 91), msg);
            adInfo.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 7), "", "");
            return;
        }

        MMAdRewardVideo mMInterstitialAd = new MMAdRewardVideo(activity.getApplication(), adInfo.getPlacementId());

        String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 145);
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 200), msg);

        MMAdConfig mMAdConfig = new MMAdConfig();
        // Defaults in px that both orientation branches below overwrite.
        mMAdConfig.imageWidth = 1080;//单位px
        mMAdConfig.imageHeight = 1920;//单位px
        mMAdConfig.rewardCount = 5;
        mMAdConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 41);
        mMAdConfig.userId = HexDecryptUtils.decrypt(new byte[]{}, 198);

        // Example: a display at ROTATION_0 takes the first branch and asks for horizontal video at
        // 1920x1080, while ROTATION_90, 180 or 270 ask for vertical video at 1080x1920; image and
        // view sizes match in both branches.
        boolean isVertical = activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0;
        if (isVertical) {
            // 横屏
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;//横屏
            mMAdConfig.imageWidth = 1920;
            mMAdConfig.imageHeight = 1080;
            mMAdConfig.viewWidth = 1920;
            mMAdConfig.viewHeight = 1080;
        } else {
            // 竖屏
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;//竖屏
            mMAdConfig.imageWidth = 1080;
            mMAdConfig.imageHeight = 1920;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
        }
        // The SDK shows the reward video in this activity.
        mMAdConfig.setRewardVideoActivity(activity);
        // Loading is asynchronous, so loadAd returns before either callback runs and callers learn
        // the outcome only through adInfo.
        mMInterstitialAd.load(mMAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String msg = info + Base64DecryptUtils.decrypt(new byte[]{}, 101) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 190) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 227) + error.errorMessage;
                Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 22), msg);
                // Request failures go to reportRequestError with the SDK error code as the code
                // field and the external code plus message joined as the detail field.
                adInfo.reportRequestError(HexDecryptUtils.decrypt(new byte[]{}, 192), "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 83) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 218) + error.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
                String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 212);
                Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 249), msg);

                // A later successful load under the same id replaces this entry.
                adMap.put(adInfo.getId(), mMRewardVideoAd);

                // The ad is stored before the loaded notice, so a listener that calls showAd right
                // away finds it in adMap.
                adInfo.markLoaded();
                adInfo.notifyLoaded();
            }
        });
    }

    /**
     * 删除广告
     */
    public void removeAd(AdInfo2 adInfo) {
        // A null adInfo does nothing.
        if (adInfo == null) {
        } else {
            // bindView is true only if the last show completed or granted a reward; in that case
            // the ad closes normally, otherwise the early close is reported as a load error.
            if (bindView) {
                adInfo.close();
            } else {
                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 90), "", "");
            }

            String msg = info + Base64DecryptUtils.decrypt(new byte[]{}, 121) + bindView;
            Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 164), msg);

            // Released in both cases, before the map cleanup.
            adInfo.release();

            // getId returns an int, so the comparison unboxes each key and compares values; every
            // matching entry is removed through the iterator to avoid a concurrent modification
            // error.
            if (adMap != null && adMap.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Integer adId = iterator.next().getKey();
                    if (adId == adInfo.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 是否开启
     *
     * @param switches String[]
     * @return boolean
     */
    public boolean isEnabled(String... switches) {
        // Ignores its switches and returns true for any input.
        return true;
    }

    /**
     * 显示广告
     */
    public void showAd(final AdInfo2 adInfo, AdCallback adCallback) {
        // Null when loadAd never succeeded for this id, removeAd already dropped it, or destroyAd
        // cleared it; each case ends in the else branch below.
        final MMRewardVideoAd mMRewardVideoAd = adMap.get(adInfo.getId());

        Activity activity = ActivityUtils.getInstance().getActivity();

        // Same activity check as loadAd, done before the stored ad is touched.
        if (activity == null) {
            String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 162);
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 80), msg);
            adInfo.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 166), "", "");
            return;
        }

        if (mMRewardVideoAd != null) {
            // Reset before each show so only this show's complete or reward callback can make
            // removeAd treat the close as finished.
            bindView = false;
            mMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mMRewardVideoAd) {
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 194);
                    Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 199), msg);

                    adInfo.markShown();

                    adInfo.reportShow();// 统计显示
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mMRewardVideoAd) {
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 145);
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 77), msg);

                    adInfo.markClicked();
                }

                @Override
                public void onAdError(MMRewardVideoAd mMRewardVideoAd, MMAdError error) {
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 136) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 99) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 166) + error.errorMessage;
                    Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 150), msg);
                    // Playback errors are reported through reportLoadError rather than
                    // reportRequestError, using the same code and detail layout as load failures.
                    adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 189), "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 66) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 219) + error.errorMessage);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mMRewardVideoAd) {
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 123);
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 30), msg);

                    // Every close goes through removeAd, which reads the bindView value this show
                    // left behind.
                    removeAd(adInfo);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mMRewardVideoAd) {
                    String msg = info + Base64DecryptUtils.decrypt(new byte[]{}, 25);
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 29), msg);

                    bindView = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mMRewardVideoAd) {
                    // A skip leaves bindView false unless a reward already arrived, so closing
                    // after a skip without reward is reported as an error.
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 165);
                    Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 31), msg);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mMRewardVideoAd, MMAdReward mMAdReward) {
                    String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 121);
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 220), msg);

                    bindView = true;
                }
            });
            // The listener is attached before playback starts, so no callback fires without it.
            mMRewardVideoAd.showAd(activity);
        } else {
            // Showing with no stored ad is reported as a load error.
            String msg = info + HexDecryptUtils.decrypt(new byte[]{}, 11);
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 78), msg);
            adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 186), "", "");
        }
    }

    /**
     * 删除广告
     */
    public void destroyAd(AdInfo2 adInfo) {
        // Any exception, including one from a null adInfo, is caught and ignored.
        try {
            int adId = adInfo.getId();
            MMRewardVideoAd mMRewardVideoAd = adMap.get(adId);
            if (mMRewardVideoAd != null) {
                // The key stays with a null value, so a later showAd for this id reaches its
                // not-loaded branch; removeAd still deletes the key.
                adMap.put(adId, null);

                // Destroyed after the map no longer refers to it.
                mMRewardVideoAd.destroy();
            }
        } catch (Exception e) {

        }
    }
}
