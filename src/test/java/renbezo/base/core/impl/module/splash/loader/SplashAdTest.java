/*
 * Drives EmptyMarker, a splash loader, through a failed load and two shown ads in one FrameLayout,
 * recording which SplashAdListener callbacks fire. Each ad's picture is a PNG written to the cache
 * dir and named by imgLocalPath. The container's first child is the ImageView that shows the
 * picture and takes the click.
 */
package renbezo.base.core.impl.module.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Show in a container: the load fails (no network); a given ad's cached image fills the container and is clickable. */
    @Test
    public void loadFailsThenAdImageShowsInContainerAndClicks() throws Exception {
        final List<String> heard = new ArrayList<>();
        SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdClick() { heard.add("click"); }
            public void onAdDismissed() { }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
            public void onAdLoaded() { heard.add("loaded"); }
            public void onAdRenderFailed() { }
        };
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        EmptyMarker splash = new EmptyMarker();
        // With an empty id and no network the load fails, so the listener first hears loadFailed.
        splash.show(container, "", listener);

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4 by 4 PNG on disk gives showAd a real file to decode; the second ad uses 8 by 8
            // so the two pictures can be told apart.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgLocalPath = image.getPath();
        ad.landingPageUrl = "https://127.0.0.1/land";
        splash.showAd(ad);
        ImageView shown = (ImageView) container.getChildAt(0);
        assertTrue(shown.getDrawable() != null);
        shown.performClick();
        // The order is loadFailed, then loaded once showAd has run, then click from the tap;
        // onAdShow is never heard.
        assertEquals("[loadFailed, loaded, click]", heard.toString());
        // bindView() leaves the container with no children.
        splash.bindView();
        assertEquals(0, container.getChildCount());

        // the next ad on the same loader shows its own picture
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash2.png");
        try (FileOutputStream out = new FileOutputStream(second)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseAdInfo next = new BaseAdInfo();
        next.imgLocalPath = second.getPath();
        splash.showAd(next);
        // A width of 8 means the new child shows the second picture, not the 4-pixel first one.
        assertEquals(8, ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }
}
