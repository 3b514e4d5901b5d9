package com.landeno.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jh.snwzl.mi.R;
import com.mivonor.UnityBridgeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

/**
 * The choice and the privacy consent at the game's start: first run, later runs, an upgrade, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private final List<ActivityController<UnityBridgeActivity>> games = new ArrayList<>();

    private UnityBridgeActivity start() {
        games.add(Robolectric.buildActivity(UnityBridgeActivity.class).setup());
        return games.get(games.size() - 1).get();
    }

    @After
    public void close() {
        for (ActivityController<UnityBridgeActivity> game : games) {
            game.pause().stop().destroy();
        }
    }

    @Test
    public void consentIsAskedOnFirstRunAndAfterAnUpgrade() {
        UnityBridgeActivity game = start();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ChooseDialog && choose.isShowing());
        choose.findViewById(R.id.btn_enter).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        assertFalse(choose.isShowing());

        // the agreement link reaches the game SDK's user agreement, which shows the consent text
        TextView tips = privacy.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tips);
        assertTrue(ShadowDialog.getLatestDialog() != privacy);
        ShadowDialog.getLatestDialog().dismiss();

        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(true, SPUtil.get(game, "sp_privacy", false));
        assertEquals((long) EmptyMarker.getSelfVersionCode(game), SPUtil.get(game, "sp_version_code", 0L));

        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals("consent given: nothing to ask", shown, ShadowDialog.getShownDialogs().size());

        SPUtil.put(game, "sp_version_code", (long) EmptyMarker.getSelfVersionCode(game) - 1);
        start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseDialog);
    }

    @Test
    public void exitChoiceLeavesTheGame() {
        UnityBridgeActivity game = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeDeclinesTheConsent() {
        UnityBridgeActivity game = start();
        final List<String> heard = new ArrayList<>();
        new PrivicyHelper(game).setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                heard.add("cancel");
            }
        }).showPrivacy();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_exit).performClick();
        assertEquals("[cancel]", heard.toString());
        assertFalse(privacy.isShowing());
        assertEquals(false, SPUtil.get(game, "sp_privacy", false));
    }
}
