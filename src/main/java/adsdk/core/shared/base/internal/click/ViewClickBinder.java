package adsdk.core.shared.base.internal.click;

import android.view.View;

/**
 * Sets a view's click listener; no view is a no-op.
 */
public class ViewClickBinder {

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
