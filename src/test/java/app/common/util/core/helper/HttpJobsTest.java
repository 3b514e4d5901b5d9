/*
 * Exercises the networking helpers against a local HTTP server on a free port that serves an 8x8
 * PNG at /ad.png. Asynchronous work is awaited by polling a result list while idling the main
 * looper, so callbacks posted to the main thread can run. The image loader must deliver a decoded
 * bitmap on the main thread and cache the file under the url's MD5 name, and a stopped server must
 * yield a failure message. Requests to the hidden address end in a 500 result, and the city lookup
 * stores nothing.
 */
package app.common.util.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.common.util.core.tools.CommonUtils;
import app.common.util.helper.AdSource.CityProvider;
import app.common.util.helper.app.ActivityUtils;
import app.common.util.helper.app.EmptyMarker;
import app.common.util.helper.support.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        // Port 0 lets the system pick a free port; the port actually bound is read back into base
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            // The declared length is the exact byte count of the PNG, so clients read the whole
            // body.
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), and stops once any result arrives;
     * main-looper tasks run on each pass because the listeners are called there. It returns
     * silently on timeout, so the caller's get(0) then fails.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void adImageIsDownloadedCachedAndHandedOverOnTheMainThread() throws Exception {
        final List<Object> results = new ArrayList<>();
        final String url = base + "/ad.png";
        AdImageLoader.getInstance().loadAsync(app, url, new AdImageLoader.Listener() {
            @Override
            public void notifyFailure(String key, String msg) {
                results.add(msg);
            }

            @Override
            public void notifyBitmap(String key, Bitmap bitmap) {
                // The bitmap callback must run on the main looper.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add(bitmap);
            }
        });
        waitFor(results);
        assertTrue(String.valueOf(results), results.get(0) instanceof Bitmap);
        String cached = AdImageLoader.getInstance().cache.get(url);
        assertNotNull(cached);
        // The cached file's name is the MD5 of the full url.
        assertEquals(CommonUtils.md5(url), new File(cached).getName());
    }

    @Test
    public void aRefusedDownloadReachesTheListenerAsFailure() throws Exception {
        final List<Object> results = new ArrayList<>();
        // Stopping the server first makes the connection fail, so the listener gets a message
        // string rather than a bitmap.
        server.stop(0);
        AdImageLoader.getInstance().loadAsync(app, base + "/gone.png", new AdImageLoader.Listener() {
            @Override
            public void notifyFailure(String key, String msg) {
                results.add(msg);
            }

            @Override
            public void notifyBitmap(String key, Bitmap bitmap) {
                results.add(bitmap);
            }
        });
        waitFor(results);
        assertTrue(results.get(0) instanceof String);
    }

    @Test
    public void encryptedRequestToTheHiddenAddressEndsInTheErrorResult() throws Exception {
        final List<ActivityUtils> results = new ArrayList<>();
        // Both the asynchronous loadAd, whose result is gathered through the callback, and the
        // synchronous request end with code 500.
        new EmptyMarker().loadAd(Base64DecryptUtils.decrypt(new byte[]{}, 1), "13800000000", results::add);
        waitFor(results);
        assertEquals(500, results.get(0).getCode());
        assertEquals(500, new EmptyMarker().request("hidden").getCode());
    }

    @Test
    public void cityLookupAgainstTheHiddenAddressStoresNothing() throws Exception {
        PreferenceStore.init(app);
        // loadCity works in the background; the test waits 200 ms and runs main-looper tasks
        // before checking that the name and the cached city are still empty.
        CityProvider.getInstance().loadCity();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("", CityProvider.getInstance().getCityName());
        assertEquals("", CityProvider.getInstance().getCachedCity());
    }
}
