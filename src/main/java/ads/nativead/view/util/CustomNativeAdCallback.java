package ads.nativead.view.util;

import android.app.Activity;
import android.view.View;

import com.mi.ads.sdk.core.activity.ActivityUtils;

import ads.nativead.view.model.AdResources;

/**
 * Shows an ad's native view over the top activity's content and tells the game that it is shown.
 */
public class CustomNativeAdCallback implements AdResources {

    private final AdInfo2 adInfo;

    public CustomNativeAdCallback(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public Activity getActivity() {
        return ActivityUtils.getInstance().getActivity();
    }

    @Override
    public void bindView(View contentView, String title) {
        if (getActivity() == null) {
            adInfo.reportError("", title);
            return;
        }
        ActivityUtils.getInstance().addView(contentView, title);
        adInfo.markShown();
    }
}
