/*
 * The layer fills its parent and places the ball, an ImageView, by margins taken from floatX and
 * floatY. onBallTouch turns a press into onShow or onEdgeExpand, a move past the touch slop in
 * NORMAL status into a drag, and a released drag into snapToEdge, which reports onMove and
 * onScheduleHide. Hiding and expanding only animate the icon by half its size; MiFloatManager sets
 * the callback fields and calls hideLeft or hideRight from its handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jh.snwzl.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * The float window: a layer over the activity's content that holds the ball. Touches beside the ball
 * go through to the game. The ball is dragged, snaps to the nearer side edge, and hides half off an
 * edge until it is touched again.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    /**
     * Length of each icon animation: snap, hides, expands and fade-in.
     */
    private static final int ANIMATION_MS = 300;

    /**
     * onBallTouch drags only in NORMAL and expands from LEFT_HIDE or RIGHT_HIDE; refresh greys the
     * icon only in NOTHING_CAN_DO.
     */
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    /** What the ball asks of its manager. */
    public interface FloatCallback {
        void onFloatClick();

        void onAnimationFinished();
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final int size;
    private final int touchSlop;
    /**
     * Top-left of the ball in this layer; moveTo stores them unclamped.
     */
    private int floatX;
    private int floatY;
    private boolean animating;
    private boolean dragging;
    /**
     * Raw screen point of the press and the ball's place at that moment: with start (0, 300), a
     * press at (20, 320) and a move to (80, 400), once past the slop, the ball goes to (60, 380).
     */
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    /**
     * Set by MiFloatManager.createFloatView; eventCallback is used without a null check, so it
     * must be set before the ball is touched.
     */
    FloatCallback floatCallback;
    FloatEventCallback eventCallback;
    AndroidBug54971Workaround.KeyboardListener keyboardCallback;
    FloatSizeListener sizeListener;

    public MiFloatView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        size = getResources().getDimensionPixelSize(R.dimen.mifloat_ball_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mifloat_ball);
        iconView.setContentDescription(context.getString(R.string.mifloat_ball));
        addView(iconView, new LayoutParams(size, size));
        iconView.setOnClickListener(new FloatViewClickListener(this));
        iconView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBallTouch(event);
            }
        });
        if (context instanceof Activity) {
            AndroidBug54971Workaround.assistActivity((Activity) context, new MiFloatKeyboardListener(this));
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    public static FloatCallback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardCallback(MiFloatView view) {
        return view.keyboardCallback;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static boolean isBusy(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    private boolean onBallTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = floatX;
                startY = floatY;
                dragging = false;
                if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
                    eventCallback.onEdgeExpand();
                } else {
                    eventCallback.onShow();
                }
                // Not consumed, so the click listener can still get a tap; the same holds for a
                // release with no drag.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates stay fixed on screen while the ball moves under the finger,
                // which coordinates relative to the view would not.
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                if (status == STATUS.NORMAL && (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    moveTo(startX + dx, startY + dy);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel after a drag is consumed, so no click follows it.
                if (dragging) {
                    dragging = false;
                    snapToEdge();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the dropped ball to the nearer side edge, inside the window. */
    private void snapToEdge() {
        int fromX = floatX;
        // Compares the ball's centre with the layer's middle: in a 1080 px layer with a 120 px
        // ball, floatX 500 gives centre 560 and x 960, while floatX 400 gives x 0; max keeps x at
        // 0 if the layer is narrower than the ball.
        int x = floatX + size / 2 < getWidth() / 2 ? 0 : Math.max(0, getWidth() - size);
        // Keeps the ball inside vertically: in a 1920 px layer, y 1900 becomes 1800 and a negative
        // y becomes 0.
        int y = Math.max(0, Math.min(floatY, getHeight() - size));
        moveTo(x, y);
        // The ball already sits at its final place, so the translation starts at fromX - x (500 -
        // 960 = -460) and ends at 0, making it slide from where it was dropped.
        startIconAnimation(new TranslateAnimation(fromX - x, 0, 0, 0), new NormalStateAnimationListener(this));
        eventCallback.onMove(x, y);
        eventCallback.onScheduleHide();
    }

    private void startIconAnimation(Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(ANIMATION_MS);
        // Fill-after keeps the end offset, so a hidden ball stays half off the edge.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        iconView.startAnimation(animation);
    }

    public void hideLeft() {
        cancelAnimation();
        // With a 120 px ball at x 0, the icon moves 60 px left, leaving half of it on screen.
        startIconAnimation(new TranslateAnimation(0, -size / 2f, 0, 0), new LeftHideAnimationListener(this));
    }

    public void hideRight() {
        cancelAnimation();
        startIconAnimation(new TranslateAnimation(0, size / 2f, 0, 0), new RightHideAnimationListener(this));
    }

    public void expandFromLeft() {
        refresh();
        startIconAnimation(new TranslateAnimation(-size / 2f, 0, 0, 0), new DisableWindowAnimationListener(this));
    }

    public void expandFromRight() {
        refresh();
        startIconAnimation(new TranslateAnimation(size / 2f, 0, 0, 0), new DisableWindowAnimationListener(this));
    }

    /** Brings the ball back from grey to its normal look. */
    public void showNormal() {
        refresh();
        startIconAnimation(new AlphaAnimation(0.4f, 1f), new NormalAnimationListener(this));
    }

    public void cancelAnimation() {
        // Clearing also drops a kept offset, so a half-hidden icon shows in full at its margins
        // again.
        iconView.clearAnimation();
        animating = false;
    }

    public boolean isAtLeftEdge() {
        return floatX <= 0;
    }

    public boolean isAtRightEdge() {
        // False before layout while the width is 0, so message 1003 then picks the left hide; with
        // width 1080 and size 120 it holds from floatX 960.
        return getWidth() > 0 && floatX + size >= getWidth();
    }

    public void moveTo(int x, int y) {
        floatX = x;
        floatY = y;
        updateLayout();
    }

    /** The ball's look for its state: the normal icon, greyed when it can do nothing. */
    public void refresh() {
        iconView.setImageResource(R.drawable.mifloat_ball);
        iconView.setAlpha(status == STATUS.NOTHING_CAN_DO ? 0.4f : 1f);
    }

    public void updateLayout() {
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.leftMargin = floatX;
        params.topMargin = floatY;
        iconView.setLayoutParams(params);
    }

    public void resetState() {
        cancelAnimation();
        status = STATUS.NORMAL;
        setEnabled(true);
        refresh();
    }

    public void removeFromWindow() {
        FloatViewUtils.removeFromParent(this);
    }

    public void restoreState(MiFloatPosition saved) {
        // A null saved place leaves the ball where it is; saved values are used without clamping.
        if (saved != null) {
            moveTo(saved.getX(), saved.getY());
        }
    }

    public MiFloatPosition savePosition() {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(floatX);
        position.setY(floatY);
        return position;
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            // Only a changed dimension is reported; the first layout reports both, since the old
            // sizes are 0.
            if (w != oldw) {
                sizeListener.onWidthChanged(w);
            }
            if (h != oldh) {
                sizeListener.onHeightChanged(h);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sizeListener != null) {
            sizeListener.onConfigurationChanged(newConfig);
        }
    }
}
