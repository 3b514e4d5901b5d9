/*
 * Robolectric tests of a reward video ad object: show, media caching, the wait for app screenshots
 * before a load is reported, and the frame cache's eviction. Most tests bypass the network by
 * writing the ad, listener and screenshot state straight into fields, then call the inner
 * SdkBridge's callbacks and run the main looper once, so the listener's result is expected through
 * posted work. heardBy and twoScreenshotsPending build the shared start: a listener recording
 * loaded or loadFailed, an empty ad, and two screenshot URLs marked false in both of the object's
 * URL maps.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.module.core.ad.sdk.ui.cache.EmptyMarker;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /** Load (no network: failure), then show a given ad: the SDK's reward screen starts and keeps the listener. */
    @Test
    public void loadFailsThenShowStartsRewardScreen() {
        final List<String> heard = new ArrayList<>();
        CDKeyDialog rewardAd = new CDKeyDialog();
        rewardAd.load("", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { heard.add("requested"); }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        // The failure arrives inside load, before this assertion.
        assertEquals("[loadFailed]", heard.toString());

        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 11;
        ad.videoUrl = "https://127.0.0.1/ad.mp4";
        // Sets the ad directly rather than loading one.
        rewardAd.adView = ad;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAd.RewardVideoInteractionListener listener = new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdPresent() { }
            public void onAdClick() { }
            public void onAdDismissed() { }
            public void onAdFailed(String msg) { }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoComplete() { }
            public void onVideoSkip() { }
            public void onPicAdEnd() { }
            public void onReward() { }
        };
        rewardAd.showAd(activity, listener);
        assertEquals(RewardVideoAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The listener is kept under the ad's id, 11, in the object that EmptyMarker.getInstance()
        // returns.
        assertEquals(listener, EmptyMarker.getInstance().getListener(11));
    }

    /** A loaded ad's media goes to the media cache; a download that fails (hidden HTTP method) fails the load. */
    @Test
    public void mediaThatCannotBeCachedFailsTheLoad() throws Exception {
        final List<String> heard = new ArrayList<>();
        final java.util.concurrent.CountDownLatch failed = new java.util.concurrent.CountDownLatch(1);
        CDKeyDialog rewardAd = new CDKeyDialog();
        // Set as a field rather than through load, so only handleAds runs.
        rewardAd.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { heard.add("requested"); }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) {
                heard.add("loadFailed " + code);
                failed.countDown();
            }
        };
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 12;
        // Loopback port 9: this test expects the download of the image to fail, and with it the
        // load.
        ad.assetImageUrl = "http://127.0.0.1:9/ad.png";
        rewardAd.handleAds(java.util.Collections.singletonList(ad));
        // Up to 100 rounds of 50 ms, running the main looper each round, until the latch counts
        // down.
        for (int i = 0; i < 100 && failed.getCount() > 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // onAdRequestSuccess comes before the media failure, which carries ERROR_3000.
        assertEquals("[requested, loadFailed " + com.miui.zeus.mimo.sdk.utils.error.MimoAdError.ERROR_3000.ERROR_CODE + "]", heard.toString());
    }

    /** Of two pending screenshots one fails: the load waits, and fails once the other fails too. */
    @Test
    public void screenshotFailureWaitsForTheOtherScreenshots() {
        final List<String> heard = new ArrayList<>();
        CDKeyDialog rewardAd = heardBy(heard);
        twoScreenshotsPending(rewardAd);
        CDKeyDialog.SdkBridge bridge = rewardAd.new SdkBridge();
        // One of two pending screenshots fails, and with the other still pending nothing is
        // reported.
        bridge.onFailure("http://127.0.0.1/s1.png");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("[]", heard.toString());
        bridge.onFailure("http://127.0.0.1/s2.png");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Once both have failed, the load fails.
        assertEquals("[loadFailed]", heard.toString());
    }

    /** The last screenshot to finish fails after another came: the ad, all else ready, is loaded. */
    @Test
    public void lastScreenshotFailingAfterAnotherCameStillLoads() {
        final List<String> heard = new ArrayList<>();
        CDKeyDialog rewardAd = heardBy(heard);
        // The chained assignment sets all three boolean fields to true.
        rewardAd.adInfo = rewardAd.container = rewardAd.bannerView = true;
        twoScreenshotsPending(rewardAd);
        CDKeyDialog.SdkBridge bridge = rewardAd.new SdkBridge();
        bridge.onSuccess("http://127.0.0.1/s1.png");
        // After one success, the failure of the last pending screenshot still gives loaded.
        bridge.onFailure("http://127.0.0.1/s2.png");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("[loaded]", heard.toString());
    }

    /** A new load of a template-6 ad waits for its screenshot though the ad before needed none. */
    @Test
    public void reloadWaitsForTheNewAdsScreenshots() {
        final List<String> heard = new ArrayList<>();
        CDKeyDialog rewardAd = heardBy(heard);
        rewardAd.setAdImageInfo(new BaseAdInfo());
        rewardAd.load("", rewardAd.loadListener);
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "TEMPLATE_6";
        ad.appScreenshotUrls = java.util.Collections.singletonList("http://127.0.0.1/s3.png");
        // TEMPLATE_6 is set both on the ad's text field and on the object's template type.
        rewardAd.templateType = RewardTemplateType.TEMPLATE_6;
        rewardAd.activity.synced.add("http://127.0.0.1/s3.png"); // its download is under way
        rewardAd.setAdImageInfo(ad);
        rewardAd.activity.synced.remove("http://127.0.0.1/s3.png");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The new ad must not be reported loaded just because the ad before needed no screenshots.
        // The list checks both the callbacks and their order.
        assertEquals("[loaded, loadFailed]", heard.toString());
    }

    static CDKeyDialog heardBy(final List<String> heard) {
        CDKeyDialog rewardAd = new CDKeyDialog();
        rewardAd.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        };
        rewardAd.adView = new BaseAdInfo();
        return rewardAd;
    }

    static void twoScreenshotsPending(CDKeyDialog rewardAd) {
        for (String url : new String[]{"http://127.0.0.1/s1.png", "http://127.0.0.1/s2.png"}) {
            // Each URL goes into both maps with false, the state these tests treat as pending.
            rewardAd.getViewBinder.put(url, false);
            rewardAd.notifyAdShown.put(url, false);
        }
    }

    /** Past twenty frames the frame cache drops the ten oldest, and lets go of them. */
    @Test
    public void theFrameCacheLetsGoOfTheFramesItDrops() {
        EmptyMarker frames = new EmptyMarker();
        frames.putBitmap(0, android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // A weak reference to the first frame as the cache holds it, to see when nothing else
        // keeps it.
        java.lang.ref.WeakReference<Object> oldest = new java.lang.ref.WeakReference<Object>(frames.cache.get(0));
        // Nineteen more frames make twenty, keys 0 to 19.
        for (int i = 1; i < 20; i++) {
            frames.putBitmap(i, android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        }
        // System.gc is only a request, so it is tried up to five times until the reference clears.
        for (int i = 0; i < 5 && oldest.get() != null; i++) {
            System.gc();
        }
        assertEquals(null, oldest.get());
    }
}
