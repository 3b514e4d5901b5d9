package com.bellatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.auth.AuthDialogActivity;
import com.ui.ExitDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.app.CDKeyDialog;

/**
 * The age notice: its link colours are hidden strings, so building its text ends the screen; its
 * agree button closes every open notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeVerifyTest {

    @Test
    public void noticeTextRestsOnHiddenColours() {
        try {
            Robolectric.buildActivity(AgeVerifyActivity.class).setup();
            throw new AssertionError("the screen was built");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Unknown color"));
        }
    }

    @Test
    public void agreeClosesAllOpenNotices() {
        AuthDialogActivity auth = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        ExitDialogActivity exit = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        exit.finish();
        AgeVerifyActivity age = Robolectric.buildActivity(AgeVerifyActivity.class).get();
        View agree = new View(age);
        agree.setTag(2);
        age.onClick(agree);
        assertTrue(age.isFinishing());
        assertTrue(auth.isFinishing());
        assertEquals(0, CDKeyDialog.getInstance(age).activeQueue.size());
    }
}
