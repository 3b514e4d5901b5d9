package renbezo.core.internal.base.sdk.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view put in an ad's container to hear when the container's window is shown or hidden.
 */
public class ExposureView extends View {
    public OnShownListener listener;

    public ExposureView(ViewGroup parent) {
        super(parent.getContext());
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onViewShown();
        } else {
            listener.onViewHidden();
        }
    }

    public interface OnShownListener {
        void onViewHidden();

        void onViewShown();
    }
}
