/*
 * Drives the game's sign-in from UnityBridgeActivity through RealNameLoginActivity and
 * MiVerifyActivity, then checks what the account's certification state does to authState,
 * MiAntiSDK's recorded user and start, ReporterUtils' reports and the auth notice. launch resets
 * every static store the tests read, namely the signed-in user, MiAntiSDK's fields, reported codes
 * and Unity messages, since static fields can carry over between tests. signIn must run before
 * runVerify, because the verify activity is the next intent the game starts once the login intent
 * has been taken. The ID check ends on another thread, so runVerify polls for
 * MiAntiSDK.startedFor.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.auth.AuthDialogActivity;
import com.gameserver.account.AccountServer;
import com.jh.snwzl.mi.R;
import com.melvodor.login.RealNameLoginActivity;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdk.core.account.ui.AccountService;

/**
 * Real-name state, the auth notice, certification and the platform's ID check after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void launch() {
        AccountService.instance().user = null;
        MiAntiSDK.userInfo = null;
        MiAntiSDK.startedFor = null;
        ReporterUtils.REPORTED.clear();
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // Each test starts with force-close off; the uncertified test switches it on later to see
        // authState turn to 1.
        game.setAuthForceClose(false);
    }

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void uncertifiedAccountIsAskedForItsRealName() throws Exception {
        // An empty name and ID number leave the account uncertified, which authState reports as 0.
        AccountServer.getInstance().register("nameless", "pw", "", "");
        signIn("nameless");
        assertEquals(0, game.authState());
        runVerify();
        assertFalse("407: handed on as uncertified", MiAntiSDK.userInfo.certified);
        assertEquals(game.getPackageName(), MiAntiSDK.startedFor);
        // Nothing is reported for an uncertified user, unlike the 2027 code in the certified test.
        assertTrue(ReporterUtils.REPORTED.isEmpty());

        game.openAuth();
        Intent auth = shadowOf(game).getNextStartedActivity();
        AuthDialogActivity notice = Robolectric.buildActivity(AuthDialogActivity.class, auth).setup().get();
        // Back is swallowed: the notice stays open until its confirm button is clicked.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());

        // The validator's patterns are hidden strings: no number passes, and certification answers the failure.
        assertFalse(game.identityCardVerification("11010519491231002X"));
        game.certification("Nana", "11010519491231002X");
        assertEquals("login, then the answer 24", 2, UnityPlayer.sentMessages.size());
        assertFalse(AccountServer.getInstance().find("nameless").certified);

        // With force-close on, authState becomes 1 and openAuth starts no activity.
        game.setAuthForceClose(true);
        assertEquals(1, game.authState());
        game.openAuth();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void certifiedAccountStartsAntiAddiction() throws Exception {
        // A name and ID number given at registration make the account certified from the start.
        AccountServer.getInstance().register("named", "pw", "Ned", "110105194912310021");
        signIn("named");
        assertEquals(1, game.authState());
        runVerify();
        assertTrue(MiAntiSDK.userInfo.certified);
        // MiAntiSDK receives the signed-in uid as a decimal string.
        assertEquals(String.valueOf(AccountService.instance().user.uid), MiAntiSDK.userInfo.uid);
        assertEquals(2027, (int) ReporterUtils.REPORTED.get(0));
    }

    @Test
    public void unknownAccountEndsTheCheck() throws Exception {
        // The verify activity is started straight from an intent carrying only a uid, with no
        // sign-in before it.
        Intent intent = new Intent().putExtra(MiVerifyActivity.EXTRA_UID, 99L);
        Robolectric.buildActivity(MiVerifyActivity.class, intent).setup();
        // the check logs the server's answer before it decides
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogsForTag(HexDecryptUtils.decrypt(new byte[]{}, 214)).isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The first entry under the tag must be "404", and anti-addiction must not have been
        // started.
        assertEquals("404", ShadowLog.getLogsForTag(HexDecryptUtils.decrypt(new byte[]{}, 214)).get(0).msg);
        assertNull(MiAntiSDK.startedFor);
    }

    private void signIn(String account) {
        // login(1) makes the game start the login activity as its next intent, which the test
        // builds and fills in.
        game.login(1);
        RealNameLoginActivity login = Robolectric.buildActivity(RealNameLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // A successful sign-in sends exactly one Unity message.
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    private void runVerify() throws InterruptedException {
        Intent verify = shadowOf(game).getNextStartedActivity();
        // The verify activity finishes itself during setup, and the check goes on in the
        // background; polling stops as soon as startedFor is set, or after ten seconds.
        assertTrue(Robolectric.buildActivity(MiVerifyActivity.class, verify).setup().get().isFinishing());
        long deadline = System.currentTimeMillis() + 10_000;
        while (MiAntiSDK.startedFor == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotNull("the ID check started anti-addiction", MiAntiSDK.startedFor);
    }
}
