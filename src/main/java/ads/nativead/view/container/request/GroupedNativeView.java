/*
 * Horizontal row holding one native card per ad in a group. The constructor creates the cards from
 * the group's ad infos. show places them side by side and then hands the row to the caller's
 * AdResources. adView closes every card, detaches the row and notifies the close listener.
 */
package ads.nativead.view.container.request;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.app.EmptyMarker;
import ads.nativead.view.container.banner.SdkBridge;
import ads.nativead.view.container.base.ActivityUtils;
import ads.nativead.view.container.base.NativeAdView;
import ads.nativead.view.model.AdResources;
import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdInfo2;

/**
 * The ads of one group id side by side, each in a native card; they show and close together.
 */
public class GroupedNativeView extends LinearLayout implements NativeAdView {

    private final List<NativeAdView> views = new ArrayList<>();
    private ActivityUtils closeListener;

    public GroupedNativeView(Context context, String groupId) {
        super(context);
        // Ad infos with no native data for their id are skipped. If none has data, the row is
        // empty but show still places it.
        for (AdInfo2 info : ActivityLifecycleListener.getInstance().getAdInfoList(groupId)) {
            Object data = EmptyMarker.getInstance().getNativeDataById(info.getId());
            if (data != null) {
                views.add(new SdkBridge(context, (CDKeyDialog) data));
            }
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void setOnCloseListener(ActivityUtils activityUtils) {
        closeListener = activityUtils;
    }

    /**
     * Each child closes before removeAllViews, so the cards release their data first. The listener
     * hears of the close only after the row has been detached.
     */
    @Override
    public void adView() {
        for (NativeAdView view : views) {
            view.adView();
        }
        removeAllViews();
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void show(final AdResources adResources) {
        for (NativeAdView view : views) {
            // Each child receives a wrapper around the caller's AdResources. The wrapper passes on
            // the activity but places the card inside this row, ignoring the title.
            view.show(new AdResources() {
                @Override
                public android.app.Activity getActivity() {
                    return adResources.getActivity();
                }

                @Override
                public void bindView(View contentView, String title) {
                    // Width 0, wrap-content height and weight 1 give every card an equal share.
                    // For example, three cards each take one third of the row.
                    addView(contentView, new LayoutParams(0, -2, 1));
                }
            });
        }
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The row is handed over only after all children have been added, tagged with the class's
        // simple name.
        adResources.bindView(this, getClass().getSimpleName());
    }
}
