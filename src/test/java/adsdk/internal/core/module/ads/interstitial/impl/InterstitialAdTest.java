/*
 * Tests InterstitialAdLoader on its own by setting its fields directly: the load listener, the ad
 * info, the download callback and its cache loader. With no reachable server a load fails, yet a
 * given ad can still be shown and released. Download callbacks decide whether the load listener
 * hears success or failure. Each test appends listener calls to a list and compares its text.
 */
package adsdk.internal.core.module.ads.interstitial.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    /** Load (no network: failure), then show a given ad on the SDK's interstitial screen, and release it. */
    @Test
    public void loadFailsThenShowAndRelease() {
        // Calls are appended in order, so the final string checks both which events fired and
        // their sequence.
        final List<String> heard = new ArrayList<>();
        InterstitialAdLoader interstitial = new InterstitialAdLoader();
        // With an empty id the load only reports loadFailed; neither requestSuccess nor
        // loadSuccess appears in the final list.
        interstitial.loadAd("", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { heard.add("requested"); }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        BaseAdInfo ad = new BaseAdInfo();
        ad.assetImageUrl = "https://127.0.0.1/ad.png";
        // Set by hand since the load produced no ad; showAd shows this one.
        interstitial.adInfo = ad;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial.showAd(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdClick() { }
            public void onAdClosed() { }
            public void onRenderFail(int code, String msg) { }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoEnd() { }
        });
        // showAd hands the same ad info to the UI controller, and releaseAd clears it again.
        assertEquals(ad, interstitial.uiController.adInfo);
        interstitial.releaseAd();
        assertEquals(null, interstitial.uiController.adInfo);
        // onAdShow arrives within showAd itself, since no looper idle ran before this check.
        assertEquals("[loadFailed, show]", heard.toString());
    }

    /** A failed video download fails the load. */
    @Test
    public void videoDownloadFailureFailsLoad() {
        final List<String> heard = new ArrayList<>();
        InterstitialAdLoader interstitial = new InterstitialAdLoader();
        // Set directly rather than through loadAd, so no request is made.
        interstitial.adListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        };
        BaseAdInfo ad = new BaseAdInfo();
        ad.assetImageUrl = "https://127.0.0.1/ad.png";
        ad.videoUrl = "https://127.0.0.1/ad.mp4";
        // AssetDownloadCallback is an inner class bound to this loader, so its failure reaches
        // this loader's adListener; the result is posted to the main looper, hence the idle.
        interstitial.new AssetDownloadCallback(ad).onFailure(ad.videoUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loadFailed]", heard.toString());
    }

    /** A new load while the last ad's download is pending: the new ad's own download completes the load. */
    @Test
    public void reloadTracksTheNewAdsDownloads() {
        final List<String> heard = new ArrayList<>();
        InterstitialAdLoader interstitial = new InterstitialAdLoader();
        BaseAdInfo old = new BaseAdInfo();
        old.assetImageUrl = "https://127.0.0.1/old.png";
        // The old ad's callback is installed as the bridge and bound to the cache loader, as if
        // its download were still pending.
        interstitial.bridge = interstitial.new AssetDownloadCallback(old);
        interstitial.cacheLoader.bindView(interstitial.bridge);
        // This load fails at once, giving the first entry of the expected list.
        interstitial.loadAd("", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        BaseAdInfo ad = new BaseAdInfo();
        ad.assetImageUrl = "https://127.0.0.1/new.png";
        // With the url marked in progress, handleVideoAd leaves the outcome to the download
        // callback.
        interstitial.cacheLoader.synced.add(ad.assetImageUrl); // its download is under way
        interstitial.handleVideoAd(ad);
        interstitial.cacheLoader.synced.remove(ad.assetImageUrl);
        // The success goes through the loader's current bridge for the new image url and yields
        // the loaded entry.
        interstitial.bridge.onSuccess(ad.assetImageUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loadFailed, loaded]", heard.toString());
    }
}
