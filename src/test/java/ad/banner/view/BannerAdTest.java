package ad.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Load (no network: failure); show a given ad in the caller's container through the render controller:
     * the banner layout is named by a hidden string, so rendering fails and the listener hears it; destroy.
     */
    @Test
    public void loadFailsThenShowEndsInRenderFailure() {
        final List<String> heard = new ArrayList<>();
        EmptyMarker banner = new EmptyMarker();
        banner.load("", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        BaseAdInfo ad = new BaseAdInfo();
        ad.summary = "Play now";
        ad.assetImageUrl = "https://127.0.0.1/ad.png";
        banner.adView = ad;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        banner.show(activity, container, 1f, new BannerAd.BannerInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdDismiss() { heard.add("dismiss"); }
            public void onAdClick() { heard.add("click"); }
            public void onRenderFail(int code, String msg) { heard.add("renderFailed " + code); }
            public void onRenderSuccess() { heard.add("rendered"); }
        });
        ShadowLooper.idleMainLooper();
        banner.onDestroy();
        assertEquals("[loadFailed, renderFailed " + MimoAdError.ERROR_3000.ERROR_CODE + "]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    /** The refresh runnable puts itself back while the activity is resumed, also when the banner is not shown enough. */
    @Test
    public void refreshRepeatsWhileTheBannerIsNotVisible() {
        EmptyMarker banner = new EmptyMarker();
        banner.adView = new BaseAdInfo();
        banner.startTime = 2;
        banner.animated = 1000L;
        banner.closeView.run();
        assertTrue(banner.handler.hasCallbacks(banner.closeView));
        banner.onDestroy();
    }
}
