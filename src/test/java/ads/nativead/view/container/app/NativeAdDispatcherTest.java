/*
 * Tests the native ad dispatcher inside UnityBridgeActivity. Placements are added to
 * ActivityLifecycleListener and loaded through a test AdSource that stores CDKeyDialog native data
 * in the dispatcher under the ad's id. That data is then shown as an embedded view, a splash card,
 * a banner card, a strip, a picture template or the SplashActivity page. Shows and closes report
 * to the game through the static UnityPlayer.sentMessages, whose last payload the tests inspect.
 * launch() swaps in the test source and close() restores the channel's source and destroys the
 * activity, because the listener and dispatcher are shared singletons.
 */
package ads.nativead.view.container.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daldavel.SplashActivity;
import com.jh.snwzl.mi.R;
import com.mivonor.UnityBridgeActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.banner.SdkBridge;
import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdInfo2;
import ads.nativead.view.util.AdSource;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDispatcherTest {

    /**
     * Both are singletons, so placements and stored native data outlive one test; only the ad
     * source is swapped back in close().
     */
    private final ActivityLifecycleListener ads = ActivityLifecycleListener.getInstance();
    private final EmptyMarker dispatcher = EmptyMarker.getInstance();
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;
    /**
     * The channel's own source, saved so close() can put it back after each test.
     */
    private AdSource channelSource;
    /**
     * The last AdInfo2 handed to nativeSource.loadAD; load() returns it because the test source
     * loads at once.
     */
    private AdInfo2 loaded;
    /**
     * When set, this replaces the generated title; the last test uses it to check that a reload
     * brings new texts.
     */
    private String nextTitle;

    /** The adapter's part for a native placement: its load gives the ad's native data. */
    private final AdSource nativeSource = new AdSource() {
        @Override
        public String getName() {
            return "native";
        }

        @Override
        public void checkAD(AdInfo2 adView) {
        }

        @Override
        public void loadAD(AdInfo2 info) {
            // Native data is stored under the ad id before markLoaded and notifyLoaded, so
            // anything reacting to the load finds the data already present.
            loaded = info;
            dispatcher.putNativeData(info.getId(), nativeData(info));
            info.markLoaded();
            info.notifyLoaded();
        }
    };

    @Before
    public void launch() {
        // The message list is static, so it is cleared; lastMessage then reads only this test's
        // messages.
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // The lifecycle instance is dropped and registered again, so it follows this test's
        // activities rather than those of a destroyed one.
        AppLifecycle.instance = null;
        AppLifecycle.register(RuntimeEnvironment.getApplication());
        // The activity is built from the app's launch intent, as the game would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, launch).setup();
        activity = controller.get();
        channelSource = ads.getAdSource();
        ads.setAdSource(nativeSource);
    }

    @After
    public void close() {
        ads.setAdSource(channelSource);
        controller.pause().stop().destroy();
    }

    private CDKeyDialog nativeData(AdInfo2 info) {
        CDKeyDialog data = new CDKeyDialog(RuntimeEnvironment.getApplication(), info);
        // The title is nextTitle when set, else "Title " plus the placement name, so "start" gives
        // "Title start". The description follows the same pattern, and the button text is always
        // "Play".
        data.activity = nextTitle != null ? nextTitle : "Title " + info.getName();
        data.adView = "Description " + info.getName();
        data.bannerView = "Play";
        return data;
    }

    private AdInfo2 load(String name) {
        // Each placement has type "feed" and pid "pid-" plus its name. loadAd goes through
        // nativeSource, so loaded is set by the time it returns.
        ads.addPlacement(name, "feed", "pid-" + name);
        ads.loadAd(name, false);
        return loaded;
    }

    private void idle(long millis) {
        // Advances the main looper's clock, running delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String lastMessage() {
        // Element 2 of the last sent message holds its payload text.
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private View lastOnScreen() {
        // The last child of the content area is the view added most recently.
        return content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void embeddedAdShowsOnTheGameScreenAndClosesById() {
        AdInfo2 info = load("feed");
        info.open();
        // the custom view lays itself out from the ad's JSON layout (a hidden key)
        info.setProperty(HexDecryptUtils.decrypt(new byte[]{}, 219), "{}");
        CDKeyDialog data = (CDKeyDialog) dispatcher.getNativeDataById(info.getId());
        // A true return and the "true" payload below both report that the embedded ad was shown.
        assertTrue(dispatcher.openEmbeddedAd(data, null));
        View view = lastOnScreen();
        assertTrue(view instanceof ads.nativead.view.container.custom.CDKeyDialog);
        assertEquals("Play", ((TextView) view.findViewById(R.id.fqh)).getText().toString());
        assertSame(view, dispatcher.getBaseNativeViewById(info.getId()));
        assertTrue(lastMessage(), lastMessage().startsWith("true"));

        int onScreen = content().getChildCount();
        // Closing an id with no ad, such as 999, must leave the content area unchanged.
        dispatcher.closeNativeAdById(999);
        assertEquals(onScreen, content().getChildCount());

        // Closing by the real id removes the view and also drops both the view and the data the
        // dispatcher kept for that id.
        dispatcher.closeNativeAdById(info.getId());
        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(info.getId()));
        assertNull(dispatcher.getNativeDataById(info.getId()));
        // After a close the payload names the placement and type, with level 0 and count 3.
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"feed\",\"type\":\"feed\",\"level\":0,\"count\":3"));
    }

    @Test
    public void nativeSplashShowsItsCardAndClosesByName() {
        AdInfo2 info = load("start");
        info.open();
        dispatcher.showNatSplash((CDKeyDialog) dispatcher.getNativeDataById(info.getId()));
        View card = lastOnScreen();
        assertTrue(card instanceof SdkBridge);
        assertTrue(card.findViewById(R.id.aul).isShown());
        // the bottom bar is the full-screen page's (SplashActivity places it)
        View bottom = ((SdkBridge) card).getBottomView();
        assertEquals("Title start", ((TextView) bottom.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Description start", ((TextView) bottom.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Play", ((TextView) bottom.findViewById(R.id.tv_btn)).getText().toString());

        // An unknown name closes nothing, so the card stays in the content area.
        dispatcher.closeNativeAD("nowhere");
        assertSame(content(), card.getParent());
        dispatcher.closeNativeAD("start");
        assertNull(card.getParent());
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"start\",\"type\":\"feed\",\"level\":0,\"count\":3"));

        // a second splash closes the first card (closed already) and shows its own
        UnityPlayer.sentMessages.clear();
        // A second load of "start" brings new data; its card must be a new view, and closing by
        // name removes that card too.
        AdInfo2 second = load("start");
        second.open();
        dispatcher.showNatSplash((CDKeyDialog) dispatcher.getNativeDataById(second.getId()));
        View secondCard = lastOnScreen();
        assertTrue(secondCard != card && secondCard instanceof SdkBridge);
        dispatcher.closeNativeAD("start");
        assertNull(secondCard.getParent());
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"start\",\"type\":\"feed\",\"level\":0,\"count\":3"));
    }

    @Test
    public void pictureAdWithOnlyImageAddressesShowsThePictureFromTheImageServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200 by 200 PNG is served by a local HttpServer on port 0, which lets the system choose
        // a free port; the URL is built from the port actually bound.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        try {
            AdInfo2 info = load("picture");
            info.open();
            CDKeyDialog data = (CDKeyDialog) dispatcher.getNativeDataById(info.getId());
            data.bindView.add("http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
            dispatcher.showNatSplash(data);
            View card = lastOnScreen();
            // Up to 500 rounds each sleep 10 ms for the background fetch and idle the looper 10 ms
            // for its main-thread post, about 5 s in all.
            for (int i = 0; i < 500 && card.findViewById(R.id.cem) == null; i++) {
                Thread.sleep(10);
                idle(10);
            }
            assertTrue(card.findViewById(R.id.cem) instanceof ImageView);
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it bound.
            server.stop(0);
        }
    }

    @Test
    public void cardAndStripShowTheAdAndCloseFromTheirCloseBox() {
        AdInfo2 info = load("card");
        info.open();
        CDKeyDialog data = (CDKeyDialog) dispatcher.getNativeDataById(info.getId());
        ads.nativead.view.container.banner.AdSource card = new ads.nativead.view.container.banner.AdSource(activity, data);
        card.show(ads.getCallback(info));
        assertSame(content(), card.getParent());
        assertEquals("Title card", ((TextView) card.findViewById(R.id.j4l)).getText().toString());
        assertEquals("Description card", ((TextView) card.findViewById(R.id.fqh)).getText().toString());
        assertEquals("Play", ((TextView) card.findViewById(R.id.fmk)).getText().toString());
        // The close box yr5 removes the card from the content area and sends the close payload for
        // "card".
        card.findViewById(R.id.yr5).performClick();
        assertNull(card.getParent());
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"card\",\"type\":\"feed\",\"level\":0,\"count\":3"));

        AdInfo2 stripInfo = load("strip");
        stripInfo.style = 7;
        ads.nativead.view.container.templates.AppContextHolder strip = new ads.nativead.view.container.templates.AppContextHolder(
                activity, (CDKeyDialog) dispatcher.getNativeDataById(stripInfo.getId()));
        strip.show(ads.getCallback(stripInfo));
        assertSame(content(), strip.getParent());
        // For style 7 the strip's width is expected to be six times its height.
        assertEquals(strip.getLayoutParams().height * 6, strip.getLayoutParams().width);
        strip.findViewById(R.id.yr5).performClick();
        assertNull(strip.getParent());
    }

    @Test
    public void pictureTemplateSizesItsPictureAreaFromTheAdsSettings() {
        AdInfo2 info = load("picture");
        info.setProperty(HexDecryptUtils.decrypt(new byte[]{}, 151), "0");
        info.setProperty(Base64DecryptUtils.decrypt(new byte[]{}, 210), "0");
        info.setProperty(Base64DecryptUtils.decrypt(new byte[]{}, 219), "100");
        info.setProperty(HexDecryptUtils.decrypt(new byte[]{}, 1), "160");
        ads.nativead.view.container.templates.ActivityUtils picture = new ads.nativead.view.container.templates.ActivityUtils(
                activity, nativeData(info));
        picture.show(ads.getCallback(info));
        // From these four settings the picture area is expected to be 100 wide and 120 high.
        assertEquals(100, picture.getContext.getLayoutParams().width);
        assertEquals(120, picture.getContext.getLayoutParams().height);
    }

    @Test
    public void openedNativeAdEndsInTheDispatchersErrorPathUnderHiddenSourceNames() {
        activity.openAd("msg");
        // Before addPlacement the type "msg" is unknown, so the first openAd is expected to leave
        // nothing behind.
        assertFalse(activity.isAdTypeExist("msg"));
        ads.addPlacement("msg", "feed", "pid-msg");
        activity.openAd("msg");
        // One second of looper time lets the open run its load and show steps.
        idle(1000);
        // the view kind is chosen by hidden source names: no view, the data goes, the game gets a failure
        assertNull(dispatcher.getNativeDataById(loaded.getId()));
        assertNull(dispatcher.getBaseNativeViewById(loaded.getId()));
        // A failed show leaves no data and no view for the id, and its payload carries level 1
        // where the closes in the other tests carry level 0.
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"msg\",\"type\":\"feed\",\"level\":1,\"count\":3"));
    }

    @Test
    public void fullScreenPageShowsTheAdCountsDownAndClosesOnTap() {
        AdInfo2 info = load("page");
        info.open();
        // the page's intent as the dispatcher writes it
        Intent intent = new Intent(activity, SplashActivity.class)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 66), info.getId());
        ActivityController<SplashActivity> page = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity splash = page.get();
        ViewGroup contentArea = splash.findViewById(R.id.iru);
        ViewGroup bottom = splash.findViewById(R.id.svz);
        assertTrue(contentArea.getChildAt(0) instanceof SdkBridge);
        assertEquals("Title page", ((TextView) bottom.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(View.VISIBLE, splash.countdownView.getVisibility());
        assertEquals(View.GONE, splash.closeButton.getVisibility());
        // started 15 ms in, the countdown shows the seconds left before its first tick
        splash.countdownView.startCountdown(15L);
        assertEquals("14", ReflectionHelpers.getField(splash.countdownView, "adInfo"));

        // The countdown runs 15 s: at 14 s the close button is still hidden, and one second later
        // it shows while the countdown hides.
        idle(14000);
        assertEquals(View.GONE, splash.closeButton.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, splash.closeButton.getVisibility());
        assertEquals(View.GONE, splash.countdownView.getVisibility());

        splash.closeButton.performClick();
        // Tapping close finishes the page, empties its content area and reports the close to the
        // game.
        assertTrue(splash.isFinishing());
        assertEquals(0, contentArea.getChildCount());
        assertTrue(lastMessage(), lastMessage().contains("\"name\":\"page\",\"type\":\"feed\",\"level\":0,\"count\":3"));

        // the next native ad of the placement (the layer's same AdInfo2) opens the page with its own texts
        nextTitle = "Title next";
        // Reloading "page" reuses the same AdInfo2, as assertSame checks, and replaces its data.
        // The same intent then opens a page showing the new title.
        ads.loadAd("page", false);
        assertSame(info, loaded);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals("Title next", ((TextView) next.findViewById(R.id.svz).findViewById(R.id.tv_tittle)).getText().toString());

        // without the ad id the page closes at once
        SplashActivity noId = Robolectric.buildActivity(SplashActivity.class,
                new Intent(activity, SplashActivity.class)).setup().get();
        assertTrue(noId.isFinishing());
    }

    @Test
    public void nativeDataWithoutAnAdReleases() {
        CDKeyDialog data = new CDKeyDialog();
        data.bindView.add("http://127.0.0.1/picture.png");
        // With no ad attached, adView() is expected to release the image list, setting bindView to
        // null.
        data.adView();
        assertNull(data.bindView);
    }
}
