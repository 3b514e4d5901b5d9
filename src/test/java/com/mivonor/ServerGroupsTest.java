/*
 * Robolectric tests that, before each test, start GameServer from the app's "game_server"
 * meta-data and set up UnityBridgeActivity from the launch intent. Each test calls activity
 * methods, then checks the messages recorded in UnityPlayer.sentMessages or the intents and toast
 * the calls produce. Answers can arrive from other threads, so a test reads the message count
 * before a call and waits in lastMessage for it to grow.
 */
package com.mivonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.browser.BrowserActivity;
import com.platform.server.GameServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.util.helper.base.BaseAdRequest;

/** The facade's server groups, web pages and small device calls, from the game activity. */
@RunWith(RobolectricTestRunner.class)
public class ServerGroupsTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void launch() throws Exception {
        // sentMessages is static, so without this, messages from earlier tests would count here.
        UnityPlayer.sentMessages.clear();
        Context app = RuntimeEnvironment.getApplication();
        GameServer.start(BaseAdRequest.getMetaData(app, "game_server"));
        controller = Robolectric.buildActivity(UnityBridgeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Waits (10 s at most) until Unity has been sent more than {@code before} messages, and gives the newest. */
    private String lastMessage(int before) throws InterruptedException {
        // The deadline uses the wall clock because answers come from real threads. Each 20 ms
        // round also runs queued main-looper work. The newest message's parts are joined with
        // commas so that one contains check covers all of them.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (UnityPlayer.sentMessages.size() <= before && System.currentTimeMillis() < deadline);
        assertTrue("no new message for Unity", UnityPlayer.sentMessages.size() > before);
        return String.join(",", UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1));
    }

    @Test
    public void serverAnswersReachUnity() throws Exception {
        int before = UnityPlayer.sentMessages.size();
        activity.netCashWithdraw("u1", 1, 2.5f);
        String ok = lastMessage(before);
        assertTrue(ok, ok.contains("\"userId\":\"u1\"") && ok.contains("\"amount\":\"2.5\""));
        // Re-read after each answer, so the wait is for the message this call causes and not the
        // one already seen.
        before = UnityPlayer.sentMessages.size();
        activity.netCashWithdraw("", 1, 2.5f);
        String failed = lastMessage(before);
        assertTrue(failed, failed.contains("400") && failed.contains("userId is empty"));
    }

    @Test
    public void stateCallsFollowTheServerAnswer() throws Exception {
        // The state is 0 before the server is asked and must be 1 once its answer has reached
        // Unity.
        assertEquals(0, activity.getSurveyResState());
        int before = UnityPlayer.sentMessages.size();
        activity.getSurveyVerForNet();
        lastMessage(before);
        assertEquals(1, activity.getSurveyResState());
        before = UnityPlayer.sentMessages.size();
        activity.openQuestionnaire("");
        assertTrue(lastMessage(before).endsWith("false"));
    }

    @Test
    public void nodeInfoIsAskedOfUnityOnlyWhenUnset() {
        // With no node info set, this call sends one message. After setNodeInfo, the stored value
        // comes back and the count stays at one.
        activity.getAutoNodeInfo();
        assertEquals(1, UnityPlayer.sentMessages.size());
        activity.setNodeInfo("n1");
        assertEquals("n1", activity.getAutoNodeInfo());
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void webPagesAndDeviceCallsStartWhatTheyOpen() {
        activity.openUrl("http://127.0.0.1/page");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // This page is opened with the application context, so its intent is read from the
        // application's shadow rather than the activity's.
        sdk.ads.core.modules.web.AppContextHolder.adView().bindView(RuntimeEnvironment.getApplication(), "http://127.0.0.1/page");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // openDeepLink returns 1 and starts an intent that carries the link as its data.
        assertEquals(1, activity.openDeepLink("weixin://x"));
        assertEquals("weixin://x", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
