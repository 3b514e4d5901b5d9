/*
 * Shows native feed ads in a container over the Unity game screen and closes them with their close
 * button, checking the layout picked by style and the message sent to Unity. Each test launches
 * UnityBridgeActivity from the package's launch intent with a freshly registered AppLifecycle, and
 * destroys it afterwards. The show helper builds the ad data, binds it to the container view,
 * shows it with the listener's callback and checks it is attached to the content root.
 */
package app.sdk.ad.nativead.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.snwzl.mi.R;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdInfo2;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;

@RunWith(RobolectricTestRunner.class)
public class NativeAdContainerTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void launch() {
        // UnityPlayer.sentMessages is static, so clearing it lets the close check read only this
        // test's messages.
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        AppLifecycle.instance = null;
        AppLifecycle.register(RuntimeEnvironment.getApplication());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, launch).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** A host's show of an ad of the given style, with its image or its media view, on the game screen. */
    private EmptyMarker show(String name, int style, View mediaView) {
        AdInfo2 info = new AdInfo2(name, "feed", "pid-" + name);
        info.style = style;
        // open is called on the ad info before the view shows it.
        info.open();
        CDKeyDialog data = new CDKeyDialog(activity, info);
        data.activity = "Title";
        data.adView = "Description";
        data.bannerView = "Play";
        // A small 16×10 bitmap is enough to fill the image slot; the media view, when given, is
        // used instead.
        data.adInfo = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        data.notifyShown = mediaView;
        EmptyMarker view = new EmptyMarker(activity, null);
        view.adView = data;
        view.adInfo2 = info;
        view.bindView();
        view.show(ActivityLifecycleListener.getInstance().getCallback(info));
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        return view;
    }

    private void assertClosedByItsButton(EmptyMarker view, String name) {
        // notifyShown holds the close button here; clicking it must detach the view from the
        // screen.
        view.notifyShown.performClick();
        assertNull(view.getParent());
        // Each sent message is an array whose third element is the payload, and the last one is
        // the close result.
        String result = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
        assertTrue(result, result.contains("\"name\":\"" + name + "\",\"type\":\"feed\",\"level\":0,\"count\":3"));
    }

    @Test
    public void fullAndCompactLayoutsShowTheAdAndCloseFromTheirCloseButton() {
        // Style 2 gives the full layout, with title, description and a visible action button.
        EmptyMarker full = show("full", 2, null);
        assertEquals("Title", ((TextView) full.findViewById(R.id.w_v)).getText().toString());
        assertEquals("Description", ((TextView) full.findViewById(R.id.vu9)).getText().toString());
        assertEquals("Play", full.animated.getText().toString());
        assertEquals(View.VISIBLE, full.animated.getVisibility());
        assertNotNull(full.scale.findViewById(R.id.cem));
        assertClosedByItsButton(full, "full");

        View media = new View(activity);
        // Style 9 gives the compact layout, with no title view and no action button, and the media
        // view goes inside the byv container.
        EmptyMarker compact = show("compact", 9, media);
        assertNull(compact.findViewById(R.id.w_v));
        assertNull(compact.animated);
        assertSame(compact.findViewById(R.id.byv), media.getParent());
        assertTrue(compact.getLayoutParams().height < full.getLayoutParams().height);
        ShadowLooper.idleMainLooper();
        // Idling the main looper runs layout; the media view then takes more than half of the
        // compact container's height.
        assertTrue(media.getHeight() > compact.getHeight() / 2);
        assertClosedByItsButton(compact, "compact");
    }
}
