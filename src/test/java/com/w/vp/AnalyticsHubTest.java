/*
 * Checks that AnalyticsHub loads its plugins by class name and passes game lifecycle, statistics
 * and launch events on to MobclickAgent. MobclickAgent.CALLS is a list of strings, one per call
 * received, and the tests match them by prefix or exact text through count and called. The hub
 * keeps its plugins in a private listeners field, which plugins() reads by reflection. The first
 * test relies on the singleton from getInstance being started already, while the later tests build
 * fresh hubs and attach them to the application.
 */
package com.w.vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jy.analytics.AnalyticsAdapter;
import com.mivonor.UnityBridgeActivity;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.util.helper.Logger5;
import app.common.util.helper.support.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    private Application app;

    @Before
    public void clear() {
        app = RuntimeEnvironment.getApplication();
        // Only CALLS is reset here; the AnalyticsHub singleton and the preference store keep their
        // state across tests.
        MobclickAgent.CALLS.clear();
    }

    private static int count(String prefix) {
        int count = 0;
        for (String call : MobclickAgent.CALLS) {
            if (call.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    private static boolean called(String prefix) {
        return count(prefix) > 0;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> plugins(AnalyticsHub hub) throws Exception {
        Field field = AnalyticsHub.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<Object>) field.get(hub);
    }

    @Test
    public void startLoadsUmengPluginAndGameLifecycleReachesIt() throws Exception {
        // The singleton's first plugin must be an AnalyticsAdapter whose private inited flag is
        // already true.
        Object umeng = plugins(AnalyticsHub.getInstance()).get(0);
        assertTrue(umeng instanceof AnalyticsAdapter);
        // the hub's start hands init to the plugin that it loaded (Umeng's own set-up is static, once a process)
        Field inited = AnalyticsAdapter.class.getDeclaredField("inited");
        inited.setAccessible(true);
        assertTrue((Boolean) inited.get(umeng));

        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class,
                new Intent(app, UnityBridgeActivity.class)).setup();
        // setup() resumes the activity, which must reach the plugin as an onResume record naming
        // the activity.
        assertTrue(MobclickAgent.CALLS.contains("onResume UnityBridgeActivity"));
        controller.pause();
        assertTrue(MobclickAgent.CALLS.contains("onPause UnityBridgeActivity"));
        controller.stop().destroy();
        // Destroying the game activity produces onKillProcess, on top of the onPause recorded by
        // pause.
        assertTrue(MobclickAgent.CALLS.contains("onKillProcess"));
    }

    @Test
    public void gameStatisticsCallsReachUmeng() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class,
                new Intent(app, UnityBridgeActivity.class)).setup();
        UnityBridgeActivity activity = controller.get();
        // sentMessages is cleared so that the later size check counts only the reply to
        // setSceneName.
        UnityPlayer.sentMessages.clear();
        activity.TJCustomEvent("shop_open", "sword");
        activity.TJPay(6, 60, 1);
        activity.TJPay(6, 60, 120);
        // Sources 1, 120 and 99 are reported as 21, 70 and 1. For example, 120 falls in 100–149
        // and maps to 120 − 50 = 70.
        activity.TJPay(6, 60, 99);
        activity.startLevel("3");
        activity.finishLevel("3", "win");
        // Idling the main looper delivers the calls posted to it before the scene name is set and
        // before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.setSceneName("battle");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(called("onEventObject shop_open {"));
        assertTrue(MobclickAgent.CALLS.toString(), MobclickAgent.CALLS.contains("pay 6.0 60.0 21"));
        assertTrue("pay sources 100-149 are 50-99", MobclickAgent.CALLS.contains("pay 6.0 60.0 70"));
        assertTrue("other pay sources are 1", MobclickAgent.CALLS.contains("pay 6.0 60.0 1"));
        assertTrue(MobclickAgent.CALLS.contains("startLevel 3"));
        assertTrue(MobclickAgent.CALLS.contains("finishLevel 3"));
        assertEquals("the scene-name answer", 1, UnityPlayer.sentMessages.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void pluginsAreLoadedByTheirType() throws Exception {
        AnalyticsHub hub = new AnalyticsHub();
        hub.applicationAttachBaseContext(app, app);
        // A fresh hub attached to the application holds one plugin.
        assertEquals(1, plugins(hub).size());

        Method instantiate = AnalyticsHub.class.getDeclaredMethod("instantiatePlugin", String.class, android.content.Context.class);
        instantiate.setAccessible(true);
        // Neither a class that is not a plugin nor a missing class makes invoke throw, and neither
        // adds to the list.
        instantiate.invoke(hub, String.class.getName(), app);
        instantiate.invoke(hub, "no.such.Plugin", app);
        assertEquals("a class that is no plugin is left out", 1, plugins(hub).size());
    }

    @Test
    public void firstLaunchEventOnlyOnce() {
        String firstLaunch = "onEventObject " + Base64DecryptUtils.decrypt(new byte[]{}, 135) + " ";
        String launch = "onEventObject " + HexDecryptUtils.decrypt(new byte[]{}, 77) + " ";
        // Removing this preference lets the first hub's init count as a first launch; the next hub
        // shares the store and does not.
        PreferenceStore.remove(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        AnalyticsHub first = new AnalyticsHub();
        first.applicationAttachBaseContext(app, app);
        first.init(app);
        // A second init on the same hub adds neither event, so repeat calls on one instance are
        // ignored.
        first.init(app);
        assertEquals(1, count(firstLaunch));
        assertEquals(1, count(launch));

        AnalyticsHub next = new AnalyticsHub();
        next.applicationAttachBaseContext(app, app);
        next.init(app);
        assertEquals(1, count(firstLaunch));
        // A new hub fires the launch event again, bringing it to 2, but not the first-launch
        // event.
        assertEquals(2, count(launch));
    }

    @Test
    public void timedEventsAreCappedAndLimitedEventsCarryDeviceFacts() {
        AnalyticsHub hub = new AnalyticsHub();
        hub.applicationAttachBaseContext(app, app);
        // The activity stamp is set 100 s in the past, yet the timed event below reports 40 under
        // the key from index 204, which is the cap the test name refers to.
        Logger5.getInstance().activity = System.currentTimeMillis() - 100_000;
        hub.event(app, HexDecryptUtils.decrypt(new byte[]{}, 193) + "level");
        assertTrue(MobclickAgent.CALLS.toString(), called("onEventObject s193_00000001level {"));
        String call = MobclickAgent.CALLS.get(MobclickAgent.CALLS.size() - 1);
        assertTrue(call, call.contains(Base64DecryptUtils.decrypt(new byte[]{}, 204) + "=40"));

        // Even with an empty map, the limited event carries a field equal to the number of
        // available processors.
        hub.limitedEvent(app, "limited", new HashMap<String, String>());
        call = MobclickAgent.CALLS.get(MobclickAgent.CALLS.size() - 1);
        assertTrue(call, call.contains(Base64DecryptUtils.decrypt(new byte[]{}, 226) + "="
                + Runtime.getRuntime().availableProcessors()));
    }
}
