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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import sdk.lib.core.common.base.utils.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ExposureAndTrackingTest {

    private static int exposures(View view) throws Exception {
        AtomicInteger shows = new AtomicInteger();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new EmptyMarker(handler, view, shows::incrementAndGet));
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return shows.get();
    }

    @Test
    public void aShownViewIsExposedOnceAndAViewOffScreenNever() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View shown = new View(activity);
        activity.setContentView(shown);
        // the window manager shows the activity's window
        Object root = shown.getRootView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, exposures(shown));
        assertEquals(0, exposures(new View(activity)));
    }

    @Test
    public void viewAndClickEventsCarryTheirMonitorUrls() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        Tracker.tracked.clear();
        BaseAdInfo ad = new BaseAdInfo();
        ad.viewMonitorUrls = Arrays.asList("https://m.example/v");
        ad.clickMonitorUrls = Arrays.asList("https://m.example/c", "");
        ad.adPassBack = "pb";
        ProviderHolder.ads.core.base.common.tracker.EmptyMarker<BaseAdInfo> tracker =
                new ProviderHolder.ads.core.base.common.tracker.EmptyMarker<>(RuntimeEnvironment.getApplication(), "ads");
        tracker.container(AdEvent.VIEW, ad);
        tracker.bannerView(AdEvent.CLICK, ad, new ActivityUtils());
        tracker.container(AdEvent.CLOSE, ad);
        for (int i = 0; i < 300 && Tracker.tracked.size() < 3; i++) {
            Thread.sleep(10);
        }
        String all = String.join("\n", Tracker.tracked);
        assertTrue(all, all.contains("event=VIEW, ex=pb} monitors=[https://m.example/v]"));
        assertTrue(all, all.contains("event=CLICK, ex=pb} monitors=[https://m.example/c]"));
        assertTrue(all, all.contains("event=CLOSE, ex=pb}\n") || all.endsWith("event=CLOSE, ex=pb}"));
    }
}
