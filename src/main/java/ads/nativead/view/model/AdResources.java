package ads.nativead.view.model;

import android.app.Activity;
import android.view.View;

/**
 * Where a native ad view shows (NativeAdView.show): the activity and the placing of the view.
 */
public interface AdResources {
    Activity getActivity();

    void bindView(View contentView, String title);
}
