/*
 * Covers the jump-URL block list, which is loaded from a stored string and then refreshed by a
 * request run on AppExecutors.EXECUTOR, and the width report, which CDKeyDialog takes from a
 * laid-out view in dp and stores in AppContext once. The block-list test waits for the executor to
 * go idle while idling the main looper, because results are posted back to it. The address check
 * compares against a digest held in CDKeyDialog.activity, which is reset afterwards.
 */
package app.core.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.util.helper.AppContext;
import app.common.util.helper.LifecycleService;
import app.common.util.helper.support.PreferenceStore;
import http.AppExecutors;

/** The jump-URL block list (stored list, then the list request) and the width report with its whitelist. */
@RunWith(RobolectricTestRunner.class)
public class JumpBlockListAndWidthTest {

    @Test
    public void storedListIsLoadedAndTheListRequestEndsInItsErrorPath() throws Exception {
        // The block list is a static map shared across tests, so it is emptied first.
        EmptyMarker.activity.clear();
        String separator = HexDecryptUtils.decrypt(new byte[]{61}, 17);
        // Two addresses joined by the separator: after loading, each must be its own entry.
        PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 29), "http://a/x" + separator + "http://b/y");

        EmptyMarker.load();
        // the list's address is built from hidden strings: the request fails and nothing new is stored
        Thread.sleep(200);
        long deadline = System.currentTimeMillis() + 10_000;
        // Idles the main looper on each turn so callbacks posted from the request run, stopping
        // once the executor is idle or after 10 s.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (((ThreadPoolExecutor) AppExecutors.EXECUTOR).getActiveCount() > 0 && System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();

        // The failed request adds nothing, so only the two stored addresses are present.
        assertEquals(2, EmptyMarker.activity.size());
        assertTrue(EmptyMarker.activity.containsKey("http://a/x") && EmptyMarker.activity.containsKey("http://b/y"));
        assertNull(PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 94), null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void widthIsReportedOnceInDp() {
        sdk.lib.core.common.base.utils.AppContext.context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View ad = new View(activity);
        root.addView(ad, new FrameLayout.LayoutParams(300, 40));
        activity.setContentView(root);

        CDKeyDialog.activity(ad);
        // The measurement is taken after layout, which only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, CDKeyDialog.i);
        assertEquals(150, AppContext.getInt(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 16), -1));

        // At 500 px the width would be 250 dp, but the reported value stays 150 because it is only
        // reported once.
        ad.setLayoutParams(new FrameLayout.LayoutParams(500, 40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, CDKeyDialog.i);
    }

    @Test
    public void onlyAStoredAddressIsValid() {
        assertFalse(CDKeyDialog.isValid(""));
        assertFalse(CDKeyDialog.isValid("a@b.c"));
        // isValid compares the input's digest with this stored digest, so only the same address
        // passes; an empty store refuses every address.
        CDKeyDialog.activity = LifecycleService.digestSymbols("a@b.c");
        try {
            assertTrue(CDKeyDialog.isValid("a@b.c"));
            assertFalse(CDKeyDialog.isValid("x@b.c"));
        } finally {
            CDKeyDialog.activity = "";
        }
    }
}
