/*
 * One Robolectric test of a native ad object. A load with an empty id fails. An ad set on the
 * object and bound to a caller's view then reports a show once the view is on a visible window,
 * and a click when the view is clicked. The click's tracker event carries the ad's click-monitor
 * URLs.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ads.ProviderHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /** Load (no network: failure), then bind a caller's view: shown once when on screen, and clicked. */
    @Test
    public void loadFailsThenBoundViewReportsShowAndClick() throws Exception {
        final List<String> heard = new ArrayList<>();
        CDKeyDialog nativeAd = new CDKeyDialog();
        nativeAd.loadAd("", new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(Object nativeAdData) { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        BaseAdInfo ad = new BaseAdInfo();
        ad.summary = "Play now";
        ad.landingPageUrl = "https://127.0.0.1/land";
        ad.clickMonitorUrls = Arrays.asList("https://127.0.0.1/click-monitor");
        nativeAd.activity.setAdInfo(ad);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // The root view's parent is the window's view root, and its non-public
        // dispatchAppVisibility is called by reflection to mark the window visible.
        Object root = view.getRootView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        nativeAd.registerInteraction(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdClick() { heard.add("click"); }
        });
        // About 1.5 seconds of main-looper time in 100 ms steps, letting the show be detected
        // before the click.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Cleared just before the click so the CLICK event found below belongs to this click.
        Tracker.tracked.clear();
        view.performClick();
        assertEquals("[loadFailed, show, click]", heard.toString());
        // the click's report carries the ad's click monitors (reported on the tracker's thread)
        for (int i = 0; i < 300 && Tracker.tracked.stream().noneMatch(l -> l.contains("event=CLICK")); i++) {
            Thread.sleep(10);
        }
        assertTrue(Tracker.tracked.toString(), Tracker.tracked.stream().anyMatch(
                l -> l.contains("event=CLICK") && l.contains("monitors=[https://127.0.0.1/click-monitor]")));
    }
}
