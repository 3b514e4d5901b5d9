/*
 * Checks how SocialAgentManager routes calls to the agents in its list, each agent matched by the
 * number its getVersion() returns. A NotingAgent of type 2 records words from its callbacks. Each
 * test adds agents straight to the list from getAgents, and the list is cleared afterwards. Before
 * checking, each test idles the main looper so that work posted by the activity or the manager has
 * run. A type with no agent gets a null answer, and a share whose map lacks its type reaches no
 * agent.
 */
package com.zendania.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.mivonor.UnityBridgeActivity;
import com.nw.channel.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analytics.sdk.ChannelConfig;
import app.analytics.sdk.SdkCallback;
import sdk.core.api.CDKeyDialog;
import sdk.core.api.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {

    /** An agent of type 2 that notes what reaches it. */
    static class NotingAgent extends ActivityLifecycleListener {
        /**
         * Words noted by the callbacks, in call order. The words differ from the method names:
         * onPause notes create, onCreate notes resume, onStop notes pause, attach notes login and
         * onActivityResult notes result.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The map last passed to applyParams; it stays null until a share reaches this agent.
         */
        HashMap<String, String> shared;

        @Override public void onActivityResult(Activity activity, int i, int i2, Intent intent) { calls.add("result"); }
        @Override public boolean isReady() { return false; }
        @Override public void attach(SdkCallback callback) { calls.add("login"); }
        @Override public void initialize() { }
        /**
         * Type 2: with only this agent listed, isSupportSocialAgent(2) is true and
         * isSupportSocialAgent(3) is false.
         */
        @Override public int getVersion() { return 2; }
        @Override public boolean isInteractive() { return true; }
        @Override public boolean isSupported() { return true; }
        @Override public void onError(SdkCallback callback) { }
        @Override public ChannelConfig getConfig() { return null; }
        @Override public void onParamsReady(HashMap<String, String> hashMap, SdkCallback callback) { }
        @Override public void onPermissionsResult(int i, String[] strArr, String str, String str2, SdkCallback callback) { }
        @Override public ChannelConfig getSettings() { return null; }
        @Override public void handleError(SdkCallback callback, int i) { }
        @Override public void onPause(Activity activity) { calls.add("create"); }
        @Override public void onCreate(Activity activity) { calls.add("resume"); }
        @Override public void onStop(Activity activity) { calls.add("pause"); }
        @Override public void applyParams(HashMap<String, String> params, SdkCallback callback) { shared = params; }
    }

    /**
     * JUnit builds a new test object for each test, so each test starts with a fresh agent and
     * empty notes.
     */
    private final NotingAgent agent = new NotingAgent();

    @After
    public void removeAgent() {
        // Empties the list after each test so that an agent added here cannot reach a later test
        // through the object getInstance() hands back.
        SocialAgentManager.getAgents(SocialAgentManager.getInstance()).clear();
    }

    @Test
    public void gameReachesTheAgentOfItsType() {
        SocialAgentManager.getAgents(SocialAgentManager.getInstance()).add(agent);
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity activity = controller.get();
        // setup() takes the activity through create, start and resume; the expected notes mean the
        // agent's onPause and then its onCreate were called, in that order.
        assertEquals(List.of("create", "resume"), agent.calls);

        assertTrue(activity.isSupportSocialAgent(2));
        assertFalse(activity.isSupportSocialAgent(3));
        HashMap<String, String> share = new HashMap<>();
        // Both keys come from the decrypt helpers and are used as they stand; the second entry
        // holds "2", the agent's type.
        share.put(Base64DecryptUtils.decrypt(new byte[] {}, 203), "link");
        share.put(HexDecryptUtils.decrypt(new byte[] {}, 246), "2");
        activity.share(share);
        // Runs what was posted to the main looper, so the share reaches the agent before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // The agent receives a map equal in content to the one shared.
        assertEquals(share, agent.shared);

        controller.pause();
        // Only onStop notes pause, so pausing the activity must reach the agent's onStop.
        assertEquals("pause", agent.calls.get(agent.calls.size() - 1));
        controller.stop().destroy();
    }

    @Test
    public void callsWithoutAnAgentEndInTheManager() {
        // The slot starts non-null, so the later assertNull passes only if the callback ran and
        // was handed null.
        final CDKeyDialog[] answer = {new CDKeyDialog() {
            public void onResult(HashMap<String, String> result) { }
            public void onCancel() { }
        }};
        SocialAgentManager.getInstance().login(1, new ResultCallback() {
            public void onResult(CDKeyDialog result) {
                answer[0] = result;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no agent of type 1: the caller is told so", answer[0]);

        SocialAgentManager.getAgents(SocialAgentManager.getInstance()).add(agent);
        // An empty map names no type, so shared stays null.
        SocialAgentManager.getInstance().share(new HashMap<String, String>());
        SocialAgentManager.getInstance().login(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a share without its type reaches no agent", agent.shared);
        // Only attach notes login, and no activity was built, so no lifecycle note appears.
        assertEquals(List.of("login"), agent.calls);
    }

    @Test
    public void anAgentsAnswersComeBackToTheCaller() {
        final ChannelConfig answer = new ChannelConfig() {
            // The asserted uid 7 is the value this onResult writes into the map it is given.
            public void onResult(HashMap<String, String> result) { result.put("uid", "7"); }
            public void onCancel() { }
        };
        NotingAgent answering = new NotingAgent() {
            // getSettings and getConfig both return the same config, so whichever one the manager
            // asks for fills the map with uid 7.
            @Override public ChannelConfig getSettings() { return answer; }
            @Override public ChannelConfig getConfig() { return answer; }
            // Notes login, then answers the callback at once with the same config.
            @Override public void attach(SdkCallback callback) { super.attach(callback); callback.onResult(answer); }
        };
        SocialAgentManager.getAgents(SocialAgentManager.getInstance()).add(answering);
        assertEquals("7", SocialAgentManager.getInstance().getLoginResult(2).get("uid"));
        assertEquals("7", SocialAgentManager.getInstance().getUserInfo(2).get("uid"));
        SocialAgentManager.getInstance().login(2);
        shadowOf(Looper.getMainLooper()).idle();
        // login(2) reaches attach once; the agent's immediate answer adds no further note.
        assertEquals(List.of("login"), answering.calls);
    }
}
