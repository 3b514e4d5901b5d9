/*
 * Reuses the splash loader's image display for feed ads: showAd maps exposure and clicks to a feed
 * listener, release detaches the view, and setVisible hides or shows it without removing it.
 */
package renbezo.core.core.core.core.ad.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Shows a feed ad as the splash ad is shown: its cached image, with exposure and clicks reported.
 */
public class CDKeyDialog extends renbezo.base.core.impl.module.splash.loader.CDKeyDialog {

    public void showAd(Activity activity, ViewGroup container, BaseAdInfo adInfo, final FeedAd.FeedInteractionListener listener) {
        show(adInfo, container, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public View getView(BaseAdInfo adInfo) {
        // Before any show, builds the image view against a throwaway FrameLayout only to get a
        // context, and returns that view unattached.
        return imageView != null ? imageView : getView(adInfo, new FrameLayout(sdk.lib.core.common.base.utils.AppContext.getContext()));
    }

    public void setVisible(boolean visible) {
        if (imageView != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        adInfo2();
    }
}
