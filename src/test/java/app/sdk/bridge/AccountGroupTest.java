/*
 * Drives the game bridge for a signed-in account: profile query, reported data, account level,
 * system info and account closing, checking each reply UnityBridgeActivity sends through
 * UnityPlayer. Each bridge call sends exactly one message, so replies are read by index in call
 * order, and the test ends with nine in all. The account user and the message list are reset
 * before each test.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gameserver.account.AccountServer;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdk.core.account.ui.AccountService;

/**
 * The game-system profile, reported data, account level and account closing of a signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGroupTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void launch() {
        AccountService.instance().user = null;
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void profileAndReportsStayWithTheAccount() {
        // Without a signed-in account these three calls still answer, giving the replies at
        // indexes 0 to 2.
        game.getReportUserData();
        game.getAccountLevel();
        game.gameSystemQuery("p1");
        assertEquals("#" + HexDecryptUtils.decrypt(new byte[]{}, 39) + "#", last(0));
        assertEquals("", last(1));
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 3), last(2));

        AccountServer.getInstance().register("group", "pw", "Bo", "110105194912310021");
        // Registering and logging in give AccountService a user, whose uid later leads the
        // reported data.
        AccountService.instance().login("group", "pw", (code, message, uid) -> { });
        HashMap<String, String> param = new HashMap<>();
        param.put("server", "s1");
        game.gameSystemLogin("p1", "Bo", "d", "t", 1, 0, 3, 0, param, "pf", "ext", "desc");
        assertTrue(last(3).contains("\"nickname\":\"Bo\"") && last(3).contains("server"));
        // The report's 7 becomes the account level and, with the 2, the level and star in system
        // info.
        game.gameSystemReport("p1", 30, 7, 2, "{}", "pf", "ext");
        assertTrue(last(4).startsWith("p1#" + HexDecryptUtils.decrypt(new byte[]{}, 235) + "#"));
        game.getAccountLevel();
        assertEquals("7", last(5));
        game.reportUserData("{\"vip\":1}");
        int uid = AccountService.instance().user.uid;
        assertEquals(uid + "#" + HexDecryptUtils.decrypt(new byte[]{}, 235) + "#{\"vip\":1}", last(6));
        game.getUserSysInfo("cb");
        assertTrue(last(7).contains("\"level\":7,\"star\":2"));

        game.closeAccount();
        // The close reply is posted to the main looper, so it must be idled before reading message
        // 8.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 200), last(8));
        assertNull(AccountService.instance().user);
        // A closed account can no longer log in: the callback gets -1, and no message is sent, so
        // the total stays 9.
        AccountService.instance().login("group", "pw", (code, message, id) -> assertEquals(-1, code));
        assertEquals(9, UnityPlayer.sentMessages.size());
    }

    /**
     * Returns the payload, the third element, of the message at the given position.
     */
    private static String last(int index) {
        return UnityPlayer.sentMessages.get(index)[2];
    }
}
