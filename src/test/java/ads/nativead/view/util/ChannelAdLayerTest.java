/*
 * Drives the ad layer end to end under Robolectric. Each test launches UnityBridgeActivity from
 * the app's launch intent, then opens placements or hands AdInfo2 objects straight to the
 * MediationAdSource agents. It checks status changes, the views added to the content frame and the
 * last message sent to UnityPlayer. Results reach the game as JSON with name, type, level and
 * count; in these tests level 1 goes with failures and level 0 with a close. The lifecycle
 * listener and BaseAdRequest are singletons, so their ad source and click counter carry over from
 * test to test.
 */
package ads.nativead.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ad.feed.MediationAdSource;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import com.mivonor.UnityBridgeActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdLayerTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;
    /**
     * A process-wide singleton, so the ad source and its agents outlive each test; launch resets
     * the Unity message list and AppLifecycle but not this.
     */
    private final ActivityLifecycleListener ads = ActivityLifecycleListener.getInstance();

    @Before
    public void launch() {
        // Cleared first so lastMessage() only sees messages sent during the current test.
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // each test has a new Application: follow its activities
        AppLifecycle.instance = null;
        AppLifecycle.register(RuntimeEnvironment.getApplication());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume before the test body runs.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, launch).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Ends the activity's lifecycle so the next test's launch starts with a fresh activity.
        controller.pause().stop().destroy();
    }

    /**
     * Runs main-looper tasks due within one simulated second; the posted ad callbacks, including
     * the interstitial's delayed show, complete inside it.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Each sent message is an array whose third element is the payload; this reads the newest
     * payload and throws if nothing was sent.
     */
    private String lastMessage() {
        String[] m = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        return m[2];
    }

    @Test
    public void startRunsTheAdSdkModules() {
        assertSame(RuntimeEnvironment.getApplication(), LandingPageSDK.application);
        assertTrue(ads.getAdSource() instanceof MediationAdSource);
    }

    @Test
    public void unknownPlacementIsNotReadyAndFailsAtOnce() {
        // An unknown name is neither configured nor ready, and opening it fails at once with level
        // 1, an empty type and count 3.
        assertFalse(activity.isAdTypeExist("nowhere"));
        assertFalse(activity.isAdReady("nowhere"));
        activity.openAd("nowhere");
        idle();
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"nowhere\",\"type\":\"\",\"level\":1,\"count\":3"));
    }

    @Test
    public void rewardPlacementOfTheConfigOpensFromTheGameAndItsResultReachesUnity() {
        // Lets the start-up work finish before the init agent is checked.
        idle();
        assertTrue(((MediationAdSource) ads.getAdSource()).baseInitAgent.inited);
        assertTrue(activity.isAdTypeExist("video"));
        assertFalse(activity.isAdReady("video"));
        activity.openAd("video");
        idle();
        // the adapter picks the agent by hidden ad-type names, which no placeholder matches
        String type = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"video\",\"type\":\"" + type + "\",\"level\":1,\"count\":3"));
        // The failed open leaves the placement not ready.
        assertFalse(activity.isAdReady("video"));
    }

    @Test
    public void rewardVideoRunsThroughItsAgentToTheGame() {
        MediationAdSource source = (MediationAdSource) ads.getAdSource();
        AdInfo2 info = new AdInfo2("reward", "video", "pid-reward");
        source.baseRewardVideoAgent.loadAdNow(info);
        idle();
        assertEquals(AdInfo2.STATUS_LOADED, info.getStatus());

        info.open();
        source.baseRewardVideoAgent.showAd(info);
        idle();
        assertEquals(AdInfo2.STATUS_SHOWN, info.getStatus());
        assertTrue(lastMessage(), lastMessage().startsWith("true"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad view is the last child added to the content frame; clicking it sends the
        // placement name, and its first child acts as the close control.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // a fresh one-minute click window (an earlier test's window may have run out meanwhile)
        BaseAdRequest.getInstance().bindView = System.currentTimeMillis();
        // Read before the click so the check below holds whatever earlier tests left in the shared
        // counter.
        int clicks = BaseAdRequest.getInstance().activity;
        ad.performClick();
        idle();
        assertEquals("reward", lastMessage());
        assertEquals("the click is reported", clicks + 1, BaseAdRequest.getInstance().activity);
        ad.getChildAt(0).performClick();
        idle();
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"reward\",\"type\":\"video\",\"level\":0,\"count\":3"));
        // After the close, the reward ad source no longer maps the info's id.
        assertFalse(source.rewardVideo.adMap.containsKey(info.getId()));
    }

    @Test
    public void interstitialShowsHalfASecondAfterItsOpenAndCloses() {
        MediationAdSource source = (MediationAdSource) ads.getAdSource();
        AdInfo2 info = new AdInfo2("pause", "plaque", "pid-plaque");
        source.baseIntersitialAgent.loadAd(info);
        idle();
        assertEquals(AdInfo2.STATUS_LOADED, info.getStatus());
        info.open();
        source.baseIntersitialAgent.showAdNow(info);
        // At 400 ms the ad is still only loaded and after the next idle it is shown, so the show
        // lands about half a second after showAdNow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(AdInfo2.STATUS_LOADED, info.getStatus());
        idle();
        assertEquals(AdInfo2.STATUS_SHOWN, info.getStatus());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
        idle();
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"pause\",\"type\":\"plaque\",\"level\":0,\"count\":3"));
        assertEquals(null, source.interstitial.ads.get(info.getId()));
    }

    @Test
    public void bannerShowsAtTheBottomAsItLoadsAndCloses() {
        MediationAdSource source = (MediationAdSource) ads.getAdSource();
        AdInfo2 info = new AdInfo2("bottom", "banner", "pid-banner");
        // Opened before loading, so the banner is shown as soon as its load ends.
        info.open();
        source.baseBannerAgent.loadAdNow(info);
        idle();
        assertEquals(AdInfo2.STATUS_SHOWN, info.getStatus());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The container is laid out at bottom centre of the content FrameLayout.
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((android.widget.FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"bottom\",\"type\":\"banner\",\"level\":0,\"count\":3"));
        source.baseBannerAgent.closeAd(info);
        // closeAd detaches the container at once, with no looper idle needed.
        assertEquals(null, container.getParent());
    }

    @Test
    public void delayedLoadWithoutInitAgentRunsAfterTheDelay() {
        // A minimal AdSource with no init agent, to check that a delayed load still runs.
        AdSource source = new AdSource() {
            @Override
            public String getName() {
                return "plain";
            }

            @Override
            public void checkAD(AdInfo2 adView) {
            }
        };
        // The two idles below give the delayed load time to run and its failure time to land.
        source.setDelayLoadAdTime(1);
        AdInfo2 info = new AdInfo2("later", "video", "pid-later");
        source.loadAD(info);
        idle();
        idle();
        // the load ran: no agent takes the placeholder type, so it fails
        assertEquals(AdInfo2.STATUS_FAILED, info.getStatus());
    }

    @Test
    public void emptyPlacementIdGetsNoFill() {
        MediationAdSource source = (MediationAdSource) ads.getAdSource();
        // An empty placement id gets no fill: the load fails and Unity receives level 1.
        AdInfo2 info = new AdInfo2("reward", "video", "");
        info.open();
        source.baseRewardVideoAgent.loadAdNow(info);
        idle();
        assertEquals(AdInfo2.STATUS_FAILED, info.getStatus());
        assertTrue(lastMessage(), lastMessage().contains("\"level\":1,\"count\":3"));
    }
}
