/*
 * Runs EmptyMarker, a feed loader, through a failed load, then shows an ad assigned straight to
 * its adInfo field in a FrameLayout list item, hides it and releases it.
 */
package renbezo.core.core.core.core.ad.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    /** Load (no network: failure), then show a given ad in the caller's list item, hide it and release it. */
    @Test
    public void loadFailsThenShowHideRelease() {
        final List<String> heard = new ArrayList<>();
        EmptyMarker feed = new EmptyMarker();
        // With an empty id and no network only onAdLoadFailed is heard, never the request or
        // cached callbacks.
        feed.loadAd("", new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { heard.add("requested"); }
            public void onAdResourceCached() { heard.add("cached"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        BaseAdInfo ad = new BaseAdInfo();
        ad.summary = "Play now";
        // adInfo is set directly, so showAd has an ad even though the load failed.
        feed.adInfo = ad;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout item = new FrameLayout(activity);
        feed.showAd(activity, item, null);
        View view = feed.getView();
        // showAd adds the loader's view as the item's first child.
        assertEquals(view, item.getChildAt(0));
        feed.setSkipped(false);
        // setSkipped(false) hides the view with GONE, not INVISIBLE.
        assertEquals(View.GONE, view.getVisibility());
        feed.releaseAd();
        // releaseAd() takes the view back out of the item.
        assertEquals(0, item.getChildCount());
        assertEquals("[loadFailed]", heard.toString());
    }
}
