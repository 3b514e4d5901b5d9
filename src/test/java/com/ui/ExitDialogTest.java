/*
 * Builds the game activity with Robolectric, presses back, and reads the exit-dialog intent it
 * started. Each of the two button ids is then clicked on its own dialog built from that same
 * intent, and the dialog's finishing state is checked before and after.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jh.snwzl.mi.R;
import com.mivonor.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The back key on the game shows the exit dialog; its buttons close it, back does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backKeyShowsExitDialog() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity game = controller.get();
        game.onBackPressed();
        // Robolectric records started activities instead of running them, so the intent is read
        // back and the dialog is built from it by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ExitDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The game activity stays alive; back only opens the dialog.
        assertFalse(game.isFinishing());

        for (int button : new int[] {R.id.gv5, R.id.o1_}) {
            // A new dialog is built for each button because a click finishes the dialog it lands
            // on.
            ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, intent).setup().get();
            dialog.onBackPressed();
            assertFalse(dialog.isFinishing());
            dialog.findViewById(button).performClick();
            assertTrue(dialog.isFinishing());
        }
        // Runs the game activity through the rest of its lifecycle so it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }
}
