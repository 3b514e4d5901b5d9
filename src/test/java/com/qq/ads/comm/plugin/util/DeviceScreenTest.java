/*
 * Exercises screen, image, device and network helpers under Robolectric against a real activity,
 * files in the app cache and a loopback HTTP server. Before each test, setUp reinitialises the
 * shared SdkContext singleton with an empty JSON config, so no test depends on settings left by
 * another. The screen test drives full-screen flags, orientation locking and ad sizing in sequence
 * on one activity. The redirect test starts its own server, runs the helper against it and stops
 * the server in a finally block whatever the outcome.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Pair;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.core.SdkContext;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreenTest {

    /**
     * Returns the value HexDecryptUtils.decrypt yields for index n with an empty byte array; the
     * tests use these values as intent extra names.
     */
    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Before
    public void setUp() {
        // SdkContext is a singleton, so calling init again here replaces any config an earlier
        // test installed.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    @Test
    public void screenHelpersActOnTheCallersActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The mask 48 keeps only bits 16 and 32. After enterFullScreen those bits read 32, and
        // after applyFullScreenFlags(16) they must read exactly 16. An OR would have left 48, so
        // the apply step replaces both bits rather than adding to them.
        assertEquals(32, FullScreenUtil.getFullScreenFlags(activity) & 48);
        FullScreenUtil.applyFullScreenFlags(activity, 16);
        assertEquals(16, FullScreenUtil.getFullScreenFlags(activity) & 48);

        OrientationLocker locker = new OrientationLocker();
        // restoreOrientationSafely takes no argument, so the locker must keep the activity from
        // this call; the lock therefore has to come before the restore.
        locker.lockOrientationSafely(activity);
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        locker.restoreOrientationSafely();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // The expected sizes use the same pixel-to-dp conversion on the live activity, so the
        // assertions hold whatever screen size and density Robolectric emulates.
        int widthDp = NumberUtils.pxToDp(activity, NumberUtils.getScreenWidth(activity));
        int heightDp = NumberUtils.pxToDp(activity, NumberUtils.getScreenHeight(activity));
        // A height of 100000 dp with FULL_WIDTH comes back as the screen height, so an oversized
        // height is capped at the screen in both axes.
        assertEquals(new Pair<>(widthDp, heightDp), AdSizeCalculator.calculateAdSize(new ADSize(ADSize.FULL_WIDTH, 100000), activity));
        // A width 50 dp wider than the screen is cut to the screen width, and AUTO_HEIGHT is
        // reported as a height of 0.
        assertEquals(new Pair<>(widthDp, 0), AdSizeCalculator.calculateAdSize(new ADSize(widthDp + 50, ADSize.AUTO_HEIGHT), activity));
    }

    @Test
    public void imagesDecodeFromBase64AndGifsAreRecognised() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        // Flag 0 is Base64.DEFAULT, and the bitmap is a 6 x 4 image encoded to PNG bytes before it
        // is turned into text.
        String base64 = Base64.encodeToString(BitmapUtils.toPngBytes(bitmap, false), 0);
        Bitmap decoded = BitmapUtils.decodeBase64Bitmap(base64);
        assertEquals(6, decoded.getWidth());
        // Asking for 3 x 2 from the 6 x 4 source yields width 3, which shows the scaled decode
        // halves the image rather than returning it at full size.
        assertEquals(3, BitmapUtils.decodeScaledBitmap(base64, 3, 2).getWidth());

        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // Apart from its six-byte signature this file is not a GIF, yet isGif accepts it, so
            // the check depends on the leading bytes alone.
            out.write("GIF89a-rest".getBytes("US-ASCII"));
        }
        assertTrue(BitmapUtils.isGif(gif));
        File png = new File(gif.getParent(), "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(BitmapUtils.toPngBytes(bitmap, false));
        }
        // A real PNG of the same bitmap is the negative case and must be rejected.
        assertFalse(BitmapUtils.isGif(png));
    }

    @Test
    public void deviceAndAppFacts() {
        assertTrue(AppInfoUtil.isHostPackage(RuntimeEnvironment.getApplication()));
        // The same extra with value 2 counts as charging and with value 3 does not.
        assertTrue(DeviceInfo.isBatteryCharging(new Intent().putExtra(k(202), 2)));
        assertFalse(DeviceInfo.isBatteryCharging(new Intent().putExtra(k(202), 3)));
        assertTrue(NetworkUtils.isRedirectCode(302));
        // the public key and cipher are hidden strings, so no signature verifies
        assertFalse(SignatureVerifier.getInstance().verifySignature("c2ln", "data"));
    }

    @Test
    public void redirectsFollowARelativeLocation() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", exchange -> {
            // The /old handler answers 302 with a relative "/new" value under the header name from
            // index 43; a length of -1 sends no body.
            exchange.getResponseHeaders().add(Base64DecryptUtils.decrypt(new byte[]{}, 43), "/new");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/new", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/old");
            // The returned connection must report 200 at path /new, which shows the relative
            // location was resolved against the original host and port.
            HttpURLConnection connection = NetworkUtils.followRedirects((HttpURLConnection) url.openConnection());
            assertEquals(200, connection.getResponseCode());
            assertEquals("/new", connection.getURL().getPath());
        } finally {
            server.stop(0);
        }
    }
}
