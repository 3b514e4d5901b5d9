package app.core.sdk.ad.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Takes the view off its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
