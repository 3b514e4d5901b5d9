/*
 * Checks feed (msg) and splash placements through UnityBridgeActivity and the MediationAdSource
 * agents. Each test adds a placement through the lifecycle listener and finds the AdInfo2 it
 * created. It then hands that info to an agent or listener directly, and checks readiness, the
 * native data kept by the dispatcher and the source, views in the content frame, and the last
 * message to Unity. The source's own delayed load is pushed back in launch and reset in close,
 * because the source is shared through the singleton listener.
 */
package app.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jh.snwzl.mi.R;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.nativead.view.container.app.EmptyMarker;
import ads.nativead.view.container.banner.SdkBridge;
import ads.nativead.view.natives.NativeAd;
import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdInfo2;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;

@RunWith(RobolectricTestRunner.class)
public class FeedAndSplashAdTest {

    private final ActivityLifecycleListener ads = ActivityLifecycleListener.getInstance();
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;
    private MediationAdSource source;

    @Before
    public void launch() {
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        AppLifecycle.instance = null;
        AppLifecycle.register(RuntimeEnvironment.getApplication());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, launch).setup();
        activity = controller.get();
        source = (MediationAdSource) ads.getAdSource();
        // the adapter's load picks the agent by hidden ad-type names: the layer's own load waits, and
        // the test hands the placement's ad to the agent
        source.setDelayLoadAdTime(600);
    }

    @After
    public void close() {
        // Reset because the source outlives the test; otherwise the long delay would carry into
        // later tests.
        source.setDelayLoadAdTime(0);
        controller.pause().stop().destroy();
    }

    /**
     * Registers the placement, requires loadAd to accept it with the given open flag, and returns
     * the AdInfo2 of that name from its ad type's list; fails the test if there is none.
     */
    private AdInfo2 placement(String name, String adType, String placementId, boolean open) {
        ads.addPlacement(name, adType, placementId);
        assertTrue(ads.loadAd(name, open));
        for (AdInfo2 info : ads.getAdInfoList(adType)) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        throw new AssertionError("no ad info for " + name);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String lastMessage() {
        // Payload (third element) of the newest message; throws if none was sent.
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    @Test
    public void feedAdGoesToTheDispatcherAndItsDataToUnity() {
        AdInfo2 info = placement("level-msg", "msg", "pid-feed", false);
        source.baseMsgAgent.loadAd(info);
        idle();
        assertTrue(activity.isAdReady("level-msg"));
        // The loaded feed ad is kept both by the dispatcher, keyed by the info id, and by the
        // source, and both must hold the same object.
        NativeAd data = (NativeAd) EmptyMarker.getInstance().getNativeDataById(info.getId());
        assertSame(data, source.getNativeAd(info));
        assertTrue(data.getIconBitmap() != null);
        String json = activity.getNativeData("level-msg");
        // The native data JSON begins with the info id and is also what was sent to Unity when the
        // load finished.
        assertTrue(json, json.startsWith("{\"id\":" + info.getId() + ","));
        assertEquals("the msg ad's result", json, lastMessage());

        // the dispatcher's media card (its choice of view rests on hidden names)
        SdkBridge card = new SdkBridge(activity, data);
        // show reports true first; clicking the card's button sends the placement name, and
        // adView() detaches the card and drops the native data from the source and the dispatcher.
        card.show(ads.getCallback(info));
        assertTrue(lastMessage(), lastMessage().startsWith("true"));
        card.getBottomView().findViewById(R.id.tv_btn).performClick();
        idle();
        assertEquals("level-msg", lastMessage());
        card.adView();
        assertNull(card.getParent());
        assertNull(source.getNativeAd(info));
        assertNull(EmptyMarker.getInstance().getNativeDataById(info.getId()));
    }

    @Test
    public void feedAdWithoutAnIconStillReachesTheGame() {
        AdInfo2 info = placement("icon-msg", "msg", "pid-feed", false);
        // A feed ad with no icon image still makes the placement ready and sends its native data.
        new FeedAdLoadListener(source.feed, info, activity).onFeedAdLoaded(Collections.<MMFeedAd>singletonList(new MMFeedAd() {
            @Override
            public MMAdImage getIcon() {
                return null;
            }
        }));
        idle();
        assertTrue(activity.isAdReady("icon-msg"));
        assertEquals(activity.getNativeData("icon-msg"), lastMessage());
    }

    @Test
    public void feedWithoutFillFailsToTheGame() {
        // Empty placement id with open set: the native load fails with level 1, leaving the
        // placement not ready and its native data an empty string.
        AdInfo2 info = placement("pause-msg", "msg", "", true);
        source.baseMsgAgent.loadNativeAd(info);
        idle();
        assertEquals(AdInfo2.STATUS_FAILED, info.getStatus());
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"pause-msg\",\"type\":\"msg\",\"level\":1,\"count\":3"));
        assertFalse(activity.isAdReady("pause-msg"));
        assertEquals("", activity.getNativeData("pause-msg"));
    }

    @Test
    public void splashShowsOverTheGameAndItsEndReachesUnity() {
        AdInfo2 info = placement("start-splash", "splash", "pid-splash", false);
        // preloadAd makes the placement ready; loadAd then shows the splash without an idle and
        // reports true.
        source.baseSplashAgent.preloadAd(info);
        idle();
        assertTrue(activity.isAdReady("start-splash"));
        source.baseSplashAgent.loadAd(info, ads);
        assertTrue(lastMessage(), lastMessage().startsWith("true"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splash = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Clicking the splash sends its name; its first child closes it, removing it from the
        // content frame with a message that starts with 0 and ends with the name.
        splash.performClick();
        idle();
        assertEquals("start-splash", lastMessage());
        splash.getChildAt(0).performClick();
        idle();
        assertNull(splash.getParent());
        assertTrue(lastMessage(), lastMessage().startsWith("0") && lastMessage().endsWith("start-splash"));

        // a splash that the channel opens shows as it loads; without fill the game gets a failure
        source.openSplash("", "tx-1", "splash", "");
        idle();
        // The failure message begins with 1 and ends with the id passed as the second argument.
        assertTrue(lastMessage(), lastMessage().startsWith("1") && lastMessage().endsWith("tx-1"));
    }
}
