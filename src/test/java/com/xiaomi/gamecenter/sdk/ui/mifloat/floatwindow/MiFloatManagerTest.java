/*
 * Shows the floating ball over a Robolectric activity and drives it through the main looper with
 * idle, which advances the looper's clock so delayed hides and animations run. show builds the
 * activity, has MiFloatManager create a container inside the activity's content view, initialises
 * the window and picks up the static ball view and its icon; every test calls it first. Touches go
 * to the icon, and guideView finds guide views by ids resolved at runtime through ResourceUtils.
 * The tests cover auto-hide timing, the first-tap guide, the menu and its mask, dragging, snapping
 * and the saved position, the shake dialog, and hiding, greying and moving the ball between
 * activities.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The floating ball as a host shows it on a running activity. */
@RunWith(RobolectricTestRunner.class)
public class MiFloatManagerTest {
    private Activity activity;
    private ViewGroup content;
    private MiFloatManager manager;
    private MiFloatView ball;
    private ImageView icon;

    /**
     * Runs every main-looper task due within ms, advancing the clock; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The container must sit directly in android.R.id.content, and idle(0) flushes anything
     * initFloatWindow posted before the ball is read.
     */
    private void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = MiFloatManager.getInstance();
        manager.createFloatView(activity);
        content = MiFloatManager.getContainer(manager);
        assertSame(activity.findViewById(android.R.id.content), content.getParent());
        manager.initFloatWindow();
        idle(0);
        ball = MiFloatManager.mFloatView;
        icon = MiFloatView.getIconView(ball);
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the ball.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private View guideView(int k) {
        // Looks up a view id by name at runtime and searches the whole container, so views the
        // guide or menu added there are found.
        return content.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, k)));
    }

    @Test
    public void theBallShowsHidesHalfOffTheEdgeAfterThreeSecondsAndComesBackWhenTouched() {
        show();
        assertSame(content, ball.getParent());
        assertTrue(MiFloatManager.isFloatShowing(manager));
        assertEquals(0, ball.getFloatX());
        // Default place is the left edge, one third of the way down; a 1920-pixel-high display
        // puts y at 640.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, ball.getFloatY());
        assertNotNull("page views go to OneTrack", OneTrackManager.getInstance().oneTrack);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        // Auto-hide fires between 2.9 and 3.5 seconds after showing: still NORMAL at 2900 ms,
        // LEFT_HIDE by 3500 ms.
        idle(2900);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        idle(600);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);

        // a touch brings it back
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_CANCEL, 5, 5);
        // 400 ms lets the return animation finish; isBusy being false shows nothing is still
        // running.
        idle(400);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertFalse(MiFloatView.isBusy(ball));
        // and it hides again after use
        idle(3500);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
    }

    @Test
    public void aTapOpensTheGuideFirstThenTheMenuWithItsMask() {
        show();
        // The first tap, with the guide not yet marked shown, opens the guide instead of the menu.
        icon.performClick();
        idle(0);
        View guide = MiFloatManager.getMenuPreview(manager);
        assertSame(content, guide.getParent());
        // The guide's image holds an AnimationDrawable that must be running once the guide is on
        // screen.
        assertTrue(((AnimationDrawable) ((ImageView) guideView(74)).getDrawable()).isRunning());

        // ticked "don't show again", then "open the menu"
        guideView(144).performClick();
        assertTrue(((CheckBox) guideView(144)).isChecked());
        guideView(129).performClick();
        idle(0);
        assertNull(guide.getParent());
        // Closing the guide with the box ticked records it in FloatSettings, so later taps go
        // straight to the menu.
        assertTrue(FloatSettings.isGuideShown(activity));
        View menu = MiFloatManager.getHintView(manager);
        assertSame(content, menu.getParent());
        assertSame(content, MiFloatManager.getMenuMask(manager).getParent());
        // The menu's left margin equals the ball's width, placing it just right of a ball at x 0.
        assertEquals("the menu sits beside the ball", ball.getFloatWidth(), ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).leftMargin);

        // the mask closes it; the next tap opens the menu straight away
        MiFloatManager.getMenuMask(manager).performClick();
        assertNull(menu.getParent());
        icon.performClick();
        idle(0);
        assertSame(content, menu.getParent());
        // a configuration change closes the menu and hides the ball at its edge
        ball.dispatchConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // Within 400 ms the menu closes and the ball hides; no three-second wait is needed after a
        // configuration change.
        idle(400);
        assertNull(menu.getParent());
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
    }

    @Test
    public void aDraggedBallSnapsToTheNearerEdgeSavesItsPlaceAndStaysAboveTheKeyboard() {
        show();
        // Drag right by 240 pixels and release; the ball snaps to the right edge, x = container
        // width − ball width.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 250, 30);
        touch(MotionEvent.ACTION_UP, 250, 30);
        idle(400);
        int right = content.getWidth() - ball.getFloatWidth();
        assertEquals(right, ball.getFloatX());
        assertTrue(ball.isAtRightEdge());
        // The snapped place is written to FloatSettings and matches the live position on both
        // axes.
        MiFloatPosition saved = FloatSettings.getPosition(activity);
        assertEquals(right, saved.getX());
        assertEquals(ball.getFloatY(), saved.getY());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        idle(3500);
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, ball.status);
        // Hidden at the right edge, the icon shows a drawable whose resource is resolved by name
        // at runtime.
        assertEquals(ResourceUtils.getDrawableId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 173)),
                shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The ball's bottom is set at the given 100: a 48-pixel-high ball lands at y 52.
        new MiFloatKeyboardListener(ball).onKeyboardShow(100);
        assertEquals(100 - ball.getFloatHeight(), ball.getFloatY());

        // a drag that the system cancels snaps back to an edge too
        touch(MotionEvent.ACTION_DOWN, 250, 30);
        // The ball is hidden at the right, so the down touch brings it back first; 400 ms lets
        // that finish before the drag.
        idle(400);
        touch(MotionEvent.ACTION_MOVE, 10, 30);
        touch(MotionEvent.ACTION_CANCEL, 10, 30);
        idle(400);
        assertEquals(0, ball.getFloatX());
        // The cancel-driven snap saves x 0 just as a normal release would.
        assertEquals(0, FloatSettings.getPosition(activity).getX());
    }

    @Test
    public void theShakeDialogsButtonsTurnTheShakeListenerOffOrTryToTurnItOn() {
        show();
        // A one-element array lets the lambdas count dismissals.
        int[] dismissed = {0};
        manager.showSensorDialog(() -> dismissed[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Disable closes the dialog and runs the dismiss callback once.
        dialog.findViewById(R.id.mifloat_sensor_disable).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);

        manager.showSensorDialog(() -> dismissed[0]++);
        dialog = ShadowDialog.getLatestDialog();
        // Enable also closes the dialog and runs the callback, bringing the count to 2.
        dialog.findViewById(R.id.mifloat_sensor_enable).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, dismissed[0]);
        // the sensor service's name is hidden: none is found and no listener is registered
        assertNull(MiFloatManager.getSensorManager(manager));
        assertFalse(MiFloatManager.needsSensorRefresh(manager));
    }

    @Test
    public void theMenuHidesTheBallWithAToastAndTheBallGoesGreyWhenNotAllowed() {
        show();
        // With the guide marked shown, the tap opens the menu directly.
        FloatSettings.setGuideShown(activity);
        icon.performClick();
        idle(0);
        // The menu's hide button takes the ball out of the container, reports it not showing and
        // shows a toast.
        MiFloatManager.getHintView(manager).findViewById(R.id.mifloat_menu_hide).performClick();
        idle(0);
        assertNull(ball.getParent());
        assertFalse(MiFloatManager.isFloatShowing(manager));
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 239), ShadowToast.getTextOfLatestToast());

        manager.showFloatWindow();
        idle(0);
        assertSame(content, ball.getParent());
        // When not allowed, the ball is NOTHING_CAN_DO with its icon at 40% opacity, and a tap
        // opens no menu.
        manager.setFloatAllowed(false);
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball.status);
        assertEquals(0.4f, icon.getAlpha(), 0.01);
        icon.performClick();
        idle(0);
        assertNull("no menu for a greyed ball", MiFloatManager.getHintView(manager).getParent());
        // Allowing it again restores NORMAL.
        manager.setFloatAllowed(true);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        // the ball follows the game to another activity, and is put back where it was
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        MiFloatManager.updateFloatContext(manager, next);
        idle(0);
        // The old container is detached from the first activity and a new one is created in next's
        // content view, with the ball inside.
        assertNull(content.getParent());
        content = MiFloatManager.getContainer(manager);
        assertSame(next.findViewById(android.R.id.content), content.getParent());
        assertSame(content, ball.getParent());
        // The y of 40 set by moveTo must survive reattach: the ball goes back into the same
        // container at the same height.
        ball.moveTo(0, 40);
        manager.reattach();
        idle(0);
        assertSame(content, ball.getParent());
        assertEquals(40, ball.getFloatY());

        // cleanup(false) detaches the ball; restart then builds a new container in next's content
        // view and leaves the previous one with no parent.
        manager.cleanup(false);
        idle(0);
        assertNull(ball.getParent());
        manager.restart();
        idle(0);
        assertNull(content.getParent());
        assertSame(MiFloatManager.getContainer(manager), MiFloatManager.mFloatView.getParent());
        assertSame(next.findViewById(android.R.id.content), MiFloatManager.getContainer(manager).getParent());
    }
}
