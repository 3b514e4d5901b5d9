/*
 * Checks three shared helpers against Robolectric's application: the first-launch time survives a
 * relaunch, the preference store joins prefix and key into one stored name, and work posted from
 * another thread runs on the main looper. The preference-backed tests call their store's init with
 * the test application first, because the values are read back through it.
 */
package app.common.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.common.util.helper.base.SingletonFactory;
import app.common.util.helper.support.PreferenceStore;
import sdk.lib.core.common.base.utils.CDKeyDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchTimeSurvivesARelaunch() {
        PreferenceStore.init(app);
        long first = Logger5.getInstance().firstLaunch;
        // Clearing the instance registry stands in for a relaunch, so the first-launch time must
        // come back from the store initialised above rather than from the earlier object's memory.
        SingletonFactory.AdLoadListener.instances.clear();
        Logger5 relaunched = Logger5.getInstance();
        relaunched.init();
        assertEquals(first, relaunched.firstLaunch);
        assertTrue(relaunched.getElapsedMillis() >= 0);
        // A freshly initialised instance has counted no active time yet.
        assertEquals(0, relaunched.getActiveSeconds());
    }

    @Test
    public void sharedPreferencesStoreJoinsPrefixAndKey() {
        // Resetting the static preferences handle makes init bind it again to this test's
        // application.
        AppContext.adView = null;
        AppContext.init(app);
        AppContext.putString("user_", "name", "a");
        AppContext.putInt("user_", "age", 3);
        // Reading the raw preferences under "user_name" shows the stored key is the prefix and key
        // joined with nothing between them.
        assertEquals("a", AppContext.adView.getString("user_name", ""));
        assertEquals(3, AppContext.getInt("user_", "age", 0));
        assertTrue(AppContext.contains("user_", "name"));
        assertFalse(AppContext.contains("other_", "name"));
        HashMap<String, String> inner = new HashMap<>();
        inner.put("x", "1");
        HashMap<String, HashMap<String, String>> outer = new HashMap<>();
        outer.put("g", inner);
        AppContext.putMap("maps", outer);
        assertEquals("1", AppContext.jsonToNestedMap("maps").get("g").get("x"));
        // A key never written gives null, not an empty map.
        assertEquals(null, AppContext.jsonToNestedMap("none"));
    }

    @Test
    public void sdkLibRunsOnTheMainThread() throws Exception {
        final Thread[] ran = new Thread[1];
        // The post is made from a worker thread, so the recorded thread can only be the main one
        // if the call hands the task to the main looper.
        Thread worker = new Thread(() -> CDKeyDialog.runOnMainThread(() -> ran[0] = Thread.currentThread()));
        worker.start();
        worker.join();
        // Robolectric's main looper runs posted work only when idled; without this ran[0] would
        // still be null.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(android.os.Looper.getMainLooper().getThread(), ran[0]);
    }
}
