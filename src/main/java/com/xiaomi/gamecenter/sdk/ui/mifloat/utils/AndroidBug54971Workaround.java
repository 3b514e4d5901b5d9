/*
 * Watches global layouts of the activity's content view and compares the window's visible height
 * with the root view's height. From that it tells the listener whether the keyboard is up or down.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard opens or closes over an activity, from the height left visible. */
public class AndroidBug54971Workaround {

    public interface KeyboardListener {
        void onKeyboardShow(int visibleHeight);

        void onKeyboardHide(int visibleHeight);
    }

    public static void assistActivity(Activity activity, final KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout pass with a nonzero visible height always reaches
            // the listener.
            private int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int visibleHeight = frame.height();
                // Layout passes that leave the visible height unchanged are skipped, so each
                // listener call marks a real change.
                if (visibleHeight == lastVisibleHeight) {
                    return;
                }
                lastVisibleHeight = visibleHeight;
                int fullHeight = content.getRootView().getHeight();
                // More than a quarter of the root hidden counts as keyboard open. With a root of
                // 2000 px, a visible 1400 hides 600, which is over 500, so it reports show; a
                // visible 1600 hides 400, so it reports hide.
                if (fullHeight - visibleHeight > fullHeight / 4) {
                    listener.onKeyboardShow(visibleHeight);
                } else {
                    listener.onKeyboardHide(visibleHeight);
                }
            }
        });
    }
}
