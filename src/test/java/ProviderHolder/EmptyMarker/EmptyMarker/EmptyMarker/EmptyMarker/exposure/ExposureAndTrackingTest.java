/*
 * Checks two ad-side behaviours under Robolectric. First, an exposure check posted on the main
 * looper reports a view once when it is on screen, and never when it is off screen. Second, a
 * tracker sends view, click and close events, each with the monitor URLs that belong to that
 * event. The first test shortens ExposureConfig.durationMs and restores it in a finally block, so
 * later tests see the configured value. The second test polls the static Tracker.tracked list,
 * because tracked lines arrive off the test thread.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.host.ExposureConfig;
import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import sdk.lib.core.common.base.utils.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ExposureAndTrackingTest {

    /**
     * Counts callback runs for one view. The check is posted to a main-looper Handler, then the
     * looper is idled ten times for 50 ms, with a 30 ms real sleep after each. That gives about
     * 500 ms of looper time, well past the 200 ms duration the first test sets.
     */
    private static int exposures(View view) throws Exception {
        AtomicInteger shows = new AtomicInteger();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new EmptyMarker(handler, view, shows::incrementAndGet));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        return shows.get();
    }

    @Test
    public void aShownViewIsExposedOnceAndAViewOffScreenNever() throws Exception {
        int duration = ExposureConfig.durationMs;
        ExposureConfig.durationMs = 200;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View shown = new View(activity);
            activity.setContentView(shown);
            // the window manager shows the activity's window
            Object root = shown.getRootView().getParent();
            // The root's parent is told by reflection that the app is visible; until then the
            // attached view does not count as on screen.
            root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
            ShadowLooper.idleMainLooper();
            // A fresh View that was never attached must give 0, which shows that the count depends
            // on being shown and not just on being created.
            assertEquals(1, exposures(shown));
            assertEquals(0, exposures(new View(activity)));
        } finally {
            ExposureConfig.durationMs = duration;
        }
    }

    @Test
    public void viewAndClickEventsCarryTheirMonitorUrls() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Tracker.tracked is static and shared, so it is cleared first; otherwise lines from an
        // earlier run could satisfy containsAll.
        Tracker.tracked.clear();
        BaseAdInfo ad = new BaseAdInfo();
        ad.viewMonitorUrls = Arrays.asList("https://m.example/v");
        // The empty second click URL is missing from the expected CLICK line, so empty monitor
        // entries are expected to be dropped.
        ad.clickMonitorUrls = Arrays.asList("https://m.example/c", "");
        ad.adPassBack = "pb";
        ProviderHolder.ads.core.base.common.tracker.EmptyMarker<BaseAdInfo> tracker =
                new ProviderHolder.ads.core.base.common.tracker.EmptyMarker<>(RuntimeEnvironment.getApplication(), "ads");
        tracker.container(AdEvent.VIEW, ad);
        tracker.bannerView(AdEvent.CLICK, ad, new ActivityUtils());
        tracker.container(AdEvent.CLOSE, ad);
        List<String> expected = Arrays.asList("event=VIEW, ex=pb} monitors=[https://m.example/v]",
                "event=CLICK, ex=pb} monitors=[https://m.example/c]", "event=CLOSE, ex=pb}");
        // Each line is cut at "event=", so whatever prefix the tracker writes is ignored. The loop
        // waits up to 300 × 10 ms = 3 s for all three expected lines.
        for (int i = 0; i < 300 && !Tracker.tracked.stream().map(l -> l.substring(l.indexOf("event="))).collect(Collectors.toList()).containsAll(expected); i++) {
            Thread.sleep(10);
        }
        assertTrue(Tracker.tracked.toString(), Tracker.tracked.stream().map(l -> l.substring(l.indexOf("event="))).collect(Collectors.toList()).containsAll(expected));
    }
}
