package com.melvodor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.login.ForgotPasswordActivity;
import com.jh.snwzl.mi.R;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.valnovex.RegisterActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdk.core.account.ui.AccountService;

/**
 * A new user from the game's login call: no account, register, sign in, reset the password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    // The account rules ask for hidden marks (register: key 230, reset: key 242); an account name
    // holding both placeholders passes them.
    private static final String ACCOUNT = HexDecryptUtils.decrypt(new byte[]{}, 230)
            + HexDecryptUtils.decrypt(new byte[]{}, 242) + "ann";
    private static final String ID_NUMBER = "11010519491231002X";

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void launch() {
        AccountService.instance().user = null;
        AccountService.instance().lastAccount = null;
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void newUserRegistersSignsInAndResetsPassword() {
        game.login(1);
        RealNameLoginActivity login = next(game, RealNameLoginActivity.class);
        login.findViewById(R.id.btn_to_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_account, ACCOUNT);
        type(register, R.id.et_password, "pw1");
        type(register, R.id.et_confirm_password, "pw1");
        type(register, R.id.et_real_name, "Ann");
        register.agreementCheckBox.setChecked(true);
        register.registerButton.performClick();
        idle(0);
        assertEquals("empty ID number", HexDecryptUtils.decrypt(new byte[]{}, 178), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_id_number, ID_NUMBER);
        // The validator's patterns are hidden strings, so it cannot pass a number here: its result is
        // set to the "valid" answer that the screen compares with.
        register.activity = HexDecryptUtils.decrypt(new byte[]{}, 15);
        register.registerButton.performClick();
        idle(3);
        assertTrue(register.isFinishing());
        assertEquals(ACCOUNT, AccountService.instance().lastAccount);

        login.onResume();
        assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        signIn(login, ACCOUNT, "pw1");
        assertTrue(login.isFinishing());
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 253), UnityPlayer.sentMessages.get(0)[2]);
        assertEquals(MiVerifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.getUserInfo(1);
        assertTrue(UnityPlayer.sentMessages.get(1)[2].contains("\"account\":\"" + ACCOUNT + "\""));
        assertTrue(UnityPlayer.sentMessages.get(1)[2].contains("\"certified\":true"));

        login.findViewById(R.id.btn_to_forgot).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.ngw, ACCOUNT);
        type(forgot, R.id.vb2, "pw2");
        type(forgot, R.id.vi5, "pw2");
        type(forgot, R.id.rz5, "110105194912310000");
        forgot.activity = HexDecryptUtils.decrypt(new byte[]{}, 116);
        forgot.realNameButton.performClick();
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ID number does not match"));
        type(forgot, R.id.rz5, ID_NUMBER);
        forgot.activity = HexDecryptUtils.decrypt(new byte[]{}, 116);
        forgot.realNameButton.performClick();
        idle(2);
        assertTrue(forgot.isFinishing());
        AccountService.instance().user = null;
        signIn(Robolectric.buildActivity(RealNameLoginActivity.class).setup().get(), ACCOUNT, "pw1");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnLoginScreenTellsUnityLoginFailed() {
        game.loginAndGetUserInfo(1);
        RealNameLoginActivity login = next(game, RealNameLoginActivity.class);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void formChecksStopBeforeTheService() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.ngw, "plain");
        type(forgot, R.id.vb2, "a");
        type(forgot, R.id.vi5, "b");
        type(forgot, R.id.rz5, "1");
        forgot.realNameButton.performClick();
        idle(0);
        assertEquals("account without the mark", HexDecryptUtils.decrypt(new byte[]{}, 45), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.ngw, ACCOUNT);
        forgot.realNameButton.performClick();
        idle(0);
        assertEquals("passwords differ", HexDecryptUtils.decrypt(new byte[]{}, 215), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.vi5, "a");
        forgot.realNameButton.performClick();
        idle(0);
        assertEquals("the ID check's own answer", forgot.activity, ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.registerButton.performClick();
        assertTrue("unticked terms ask first", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.agreementCheckBox.isChecked());
    }

    private static void signIn(RealNameLoginActivity login, String account, String password) {
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
