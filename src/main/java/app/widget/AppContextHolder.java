/*
 * PopupWindow whose animate call first applies the system dialog animation, then either dismisses
 * a showing window or installs a dismiss hook, never both.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 带淡入淡出动画的弹出窗口: animate(listener) 设置关闭后的回调, animate(null) 关闭窗口
 */
public class AppContextHolder extends PopupWindow {

    public AppContextHolder(View contentView) {
        super(contentView);
    }

    public AppContextHolder(Context context) {
        super(context);
    }

    public void animate(final DismissListener listener) {
        setAnimationStyle(android.R.style.Animation_Dialog);
        // Null means close; a window that is not showing is left alone.
        if (listener == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Replaces any earlier dismiss listener and only forwards the event, so the window stays
        // open.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public interface DismissListener {
        void onDismiss();
    }
}
