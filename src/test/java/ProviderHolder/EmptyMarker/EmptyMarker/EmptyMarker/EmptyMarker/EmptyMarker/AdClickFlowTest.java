/*
 * Robolectric tests that drive a click handler the way a shown ad does and observe it from
 * outside: events in Tracker.tracked, activities started on the shadow application, a downloaded
 * file in the cache folder, and the handler's own fields. Work runs off the test thread and on the
 * main looper, so waitFor and nextStarted poll with short sleeps instead of asserting at once.
 * setUp resets the shared statics before each test so no events or media cache carry over from an
 * earlier one.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.cache.CacheProvider;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage.AdInfoStore;
import app.sdk.ad.core.common.install.ActivityUtils;
import app.sdk.ad.core.common.install.AppContextHolder;
import app.sdk.ad.core.common.install.CDKeyDialog;
import sdk.lib.core.common.base.utils.AppContext;

/** The ad click handler as a shown ad calls it: launch, download and install, landing page, no target. */
@RunWith(RobolectricTestRunner.class)
public class AdClickFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EmptyMarker<BaseAdInfo> clicks;

    @Before
    public void setUp() {
        // AppContext.context is static, so each test points it at its own application.
        AppContext.context = app;
        Tracker.tracked.clear();
        CacheProvider.mediaCache = null;
        clicks = new EmptyMarker<>(app, new ProviderHolder.ads.core.base.common.tracker.EmptyMarker<>(app, "ads"));
    }

    private static BaseAdInfo ad(String packageName) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 7;
        ad.packageName = packageName;
        // Only ads with a package are download ads, so ad(null) has neither a package nor the
        // download flag.
        ad.appDownloadAd = packageName != null;
        return ad;
    }

    private static void waitFor(String event) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posted work runs. An event counts when any tracked line contains event=NAME.
        for (int i = 0; i < 500 && Tracker.tracked.stream().noneMatch(l -> l.contains("event=" + event)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checked again after the loop so a timeout fails with the events seen listed in the
        // message.
        assertTrue(event + " in " + Tracker.tracked, Tracker.tracked.stream().anyMatch(l -> l.contains("event=" + event)));
    }

    private ComponentName installLauncher(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN filter with the LAUNCHER category makes the shadow package manager report a
        // launcher activity for the package, as it would for an installed app.
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        return main;
    }

    private Intent nextStarted() throws Exception {
        Intent intent = null;
        // Up to 200 tries 10 ms apart, returning null if nothing started. Each intent is taken off
        // the shadow's queue, so the next call sees the next one.
        for (int i = 0; i < 200 && (intent = Shadows.shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
        }
        return intent;
    }

    @Test
    public void clickOnAnInstalledAppLaunchesIt() throws Exception {
        ComponentName main = installLauncher("com.other.game");

        clicks.handleClick(ad("com.other.game"), ClickAreaType.TYPE_BUTTON);

        waitFor("APP_LAUNCH_SUCCESS_PACKAGENAME");
        assertEquals(main, nextStarted().getComponent());
    }

    /** A local server that answers /app.apk with the given bytes. */
    private static HttpServer serve(byte[] apk) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void clickOnAMissingAppDownloadsAndInstallsIt() throws Exception {
        byte[] apk = new byte[3000];
        HttpServer server = serve(apk);
        try {
            BaseAdInfo ad = ad("com.new.game");
            ad.aa = true;
            ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            clicks.handleClick(ad, ClickAreaType.TYPE_BUTTON);
            waitFor("APP_INSTALL_START");
        } finally {
            // Stopped in finally so a failed wait still frees the port.
            server.stop(0);
        }
        File file = new File(clicks.bindView.filePath);
        // The download is saved in the media folder under the cache directory, at the full 3000
        // bytes.
        assertEquals(new File(app.getCacheDir(), "media"), file.getParentFile());
        assertEquals(apk.length, file.length());
        assertTrue(Tracker.tracked.toString().contains("event=APP_START_DOWNLOAD"));
        assertNotNull(AdInfoStore.getInstance().findAd("com.new.game").getDownloadStartTime());
        Intent install = nextStarted();
        assertTrue(install.getData().toString().endsWith(file.getName()));
        // a second click on the finished download installs the kept file
        clicks.lastClickTime = 0;
        // lastClickTime was reset to 0 so this click is not dropped for coming too soon. Equal
        // install data shows the kept file is used.
        clicks.handleClick(clicks.adInfo, ClickAreaType.TYPE_BUTTON);
        assertEquals(install.getData(), nextStarted().getData());

        // the system's package-added broadcast, as the click handler's receiver checks it
        installLauncher("com.new.game");
        Tracker.tracked.clear();
        // The receiver is called directly with a package URI for the new game instead of a real
        // broadcast. The action string comes from HexDecryptUtils.
        clicks.fourthCount.onReceive(app, new Intent(HexDecryptUtils.decrypt(new byte[]{}, 201), Uri.parse("package:com.new.game")));
        waitFor("APP_INSTALL_SUCCESS");
        waitFor("APP_LAUNCH_SUCCESS_PACKAGENAME");
        // Once the install is seen, the handler clears its receiver field.
        assertNull(clicks.fourthCount);
        assertEquals("com.new.game", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void installHelperPassesEachStepToItsListener() throws Exception {
        HttpServer server = serve(new byte[3000]);
        List<String> steps = new CopyOnWriteArrayList<>();
        // A dynamic proxy implements the listener interface and records the name of every method
        // called on it.
        CDKeyDialog listener = (CDKeyDialog) Proxy.newProxyInstance(CDKeyDialog.class.getClassLoader(),
                new Class<?>[]{CDKeyDialog.class}, (proxy, method, args) -> {
                    steps.add(method.getName());
                    return null;
                });
        BaseAdInfo ad = ad("com.helper.game");
        ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        ActivityUtils helper;
        try {
            helper = AppContextHolder.getInstance().load(app, ad, listener);
            // Waits up to about five seconds for onFinish before sending the package-added intent.
            for (int i = 0; i < 500 && !steps.contains("onFinish"); i++) {
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }
        helper.receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.helper.game")));
        // distinct() collapses repeated calls such as progress updates, so the list checks the
        // order in which each step first appeared.
        assertEquals(Arrays.asList("onAdStart", "onAdProgress", "onFinish", "onInstallStart", "onInstallSuccess"),
                steps.stream().distinct().collect(Collectors.toList()));
    }

    @Test
    public void clickWithALandingPageOpensTheWebActivity() throws Exception {
        BaseAdInfo ad = ad(null);
        ad.landingPageUrl = "https://example.org/page";
        clicks.handleClick(ad, ClickAreaType.TYPE_PICTURE);
        waitFor("APP_H5_LAUNCH_START");
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void clickWithNoTargetDisabledAreaOrTooSoonDoesNothing() throws Exception {
        BaseAdInfo empty = ad(null);
        // Three clicks that must all come to nothing: an ad with no target, a button click where
        // the button area is CLICK_DISABLE, and a picture click on the same ad right after it.
        clicks.handleClick(empty, ClickAreaType.TYPE_PICTURE);
        BaseAdInfo disabled = ad(null);
        disabled.landingPageUrl = "https://example.org/page";
        disabled.clickEventTypes = Collections.singletonMap("button", "CLICK_DISABLE");
        clicks.handleClick(disabled, ClickAreaType.TYPE_BUTTON);
        clicks.handleClick(disabled, ClickAreaType.TYPE_PICTURE);
        // Gives background work 300 ms and runs the main looper, so a late start would still be
        // caught.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // The handler still holds the first ad, so neither later click replaced it.
        assertEquals(empty, clicks.adInfo);
    }
}
