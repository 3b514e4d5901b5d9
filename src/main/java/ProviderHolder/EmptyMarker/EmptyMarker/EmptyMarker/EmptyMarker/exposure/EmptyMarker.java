/*
 * Decides when an ad view counts as shown by polling its on-screen visibility through a Handler.
 * run checks whether at least half the view's height is visible, starts a timer on the first such
 * check, reposts itself every tenth of ExposureConfig.durationMs, and resets the timer whenever
 * visibility drops. Once ExposureConfig.isDurationReached reports the half-duration mark, it stops
 * polling, latches shown and calls the listener's onAdShow once. The caller must post the first
 * run on the handler.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.host.ExposureConfig;

/**
 * 广告可见检测和展现逻辑
 */
public class EmptyMarker implements Runnable {
    /**
     * Integer division; with durationMs 1000 the view must stay visible 500 ms, polled every 100
     * ms.
     */
    public final int halfDuration = ExposureConfig.durationMs / 2;
    public View container; // 要检测可见性的view

    /**
     * Zero means no visible streak is running; it is set on the first visible poll and cleared
     * whenever the view is hidden.
     */
    public long visibleSince = 0;
    /**
     * Once true, later runs return at once, so onAdShow fires at most once per instance.
     */
    public boolean shown = false;
    public Handler handler;
    public AdLoadListener listener;

    public EmptyMarker(Handler handler, View view, AdLoadListener listener) {
        this.handler = handler;
        this.listener = listener;
        container = view;
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        // Returns without reposting, so a null view ends polling.
        if (container == null) {
            visibleSince = 0;
            return;
        }
        if (isVisibleEnough(container, 0.5)) {
            long now = System.currentTimeMillis();
            if (visibleSince == 0) {
                visibleSince = now;
            }
            boolean timeUp = ExposureConfig.isDurationReached(visibleSince, halfDuration);
            if (timeUp) {
                // Drops any already queued copy of this runnable so no further poll follows the
                // notification.
                handler.removeCallbacks(this);
                shown = true;
                notifyShow();
            } else {
                handler.postDelayed(this, ExposureConfig.durationMs / 10);
            }
        } else {
            // Keeps polling while hidden and restarts the timer, so the visible time must be
            // continuous.
            handler.postDelayed(this, ExposureConfig.durationMs / 10);
            visibleSince = 0;
            shown = false;
        }
    }

    public final boolean isVisibleEnough(View v, double rate) {
        if (v == null) {
            return false;
        }
        // 不在窗口显示, 不算可见
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (v.getWindowVisibility() != View.VISIBLE ||
                    !v.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (v.getWindowVisibility() != View.VISIBLE
                    || !isAttachedCompat(v)) {
                return false;
            }
        }
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            return false;
        }
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        if (height <= 0 || width <= 0) {
            // 宽度高度为0，不大可能展现
            return false;
        }
        // Only height is compared: with height 200 and rate 0.5, the clipped visible rect must be
        // at least 100 pixels tall.
        if ((r.bottom - r.top) < height * rate) {
            return false;
        }
        return true;
    }

    public final void notifyShow() {
        listener.onAdShow();
    }

    /**
     * 兼容API19之前
     */
    public final boolean isAttachedCompat(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            // Before API 19 a view with a window token is treated as attached.
            return view.getWindowToken() != null;
        }
    }

    public interface AdLoadListener {
        void onAdShow();
    }
}
