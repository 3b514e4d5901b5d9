/*
 * Robolectric tests of UnityBridgeActivity as the launcher. Before each test, the recorded Unity
 * messages are cleared and the activity is set up from the launch intent. After each test, the
 * singleton facade's forced-update flag is reset and the activity is destroyed. The tests check
 * that activity calls and EventBus posts turn into UnityPlayer.sentMessages entries, and that key
 * handling follows pause, resume and forced update.
 */
package com.mivonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.bridge.EventMessage;
import app.sdk.bridge.GameSdkFacade;
import app.sdk.bridge.JsonParams;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void launch() {
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Both asserts make every test fail early if the manifest's application class or launcher
        // activity changes.
        assertTrue(app instanceof GameApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityBridgeActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, launch).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // The facade is a singleton, so a forced update set in one test would otherwise stay on in
        // the next.
        GameSdkFacade.getInstance().setForceUpdate(false);
        controller.pause().stop().destroy();
    }

    @Test
    public void unityCallComesBackAsMessage() {
        activity.getUserInfo(1);
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void keysFollowGameAndLifecycle() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // One simulated second lets the delayed enable from setup's resume run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getKeyEnable());
        activity.setKeyEnable(false);
        assertFalse(activity.onKeyDown(key.getKeyCode(), key));

        controller.pause();
        controller.resume();
        // 500 ms of simulated time is short of the delay, so keys stay off. The full second used
        // further down is past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("keys wait 600 ms after a resume", activity.getKeyEnable());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("a pause cancels the waiting enable", activity.getKeyEnable());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getKeyEnable());

        GameSdkFacade.getInstance().setForceUpdate(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("a forced update keeps the keys off", activity.getKeyEnable());
        // hideUpdateWin lifts the forced update, so the next resume enables keys again.
        activity.hideUpdateWin();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void exitDestroysPlayerAndFinishes() {
        assertTrue(activity.isSupportExit());
        activity.applicationExit();
        // The exit runs through the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof UnityPlayer);
        }
    }

    @Test
    public void resultsOnEventBusReachUnity() {
        EventBus.getDefault().post(new EventMessage(22, "ok", "info"));
        // Only the first post reaches Unity: the count stays at 1 after the second, and the first
        // message's third part ends with the info text.
        EventBus.getDefault().post(new EventMessage(10));
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertEquals("info", UnityPlayer.sentMessages.get(0)[2].substring(UnityPlayer.sentMessages.get(0)[2].length() - 4));

        EventBus.getDefault().post(new JsonParams("banner", "t", 0, 0, 1, "", "", "", "", true));
        assertEquals("banner", UnityPlayer.sentMessages.get(1)[2]);
        // The two JsonParams posts add three messages in all. Index 1 holds the banner's name, and
        // index 3 holds a JSON text naming the video.
        EventBus.getDefault().post(new JsonParams("video", "t", 0, 3, 1, "", "", "", "", true));
        assertEquals(4, UnityPlayer.sentMessages.size());
        assertTrue(UnityPlayer.sentMessages.get(3)[2].contains("\"name\":\"video\""));
    }
}
