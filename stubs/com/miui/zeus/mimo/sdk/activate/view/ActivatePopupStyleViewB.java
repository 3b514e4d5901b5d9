// Stand-in for the ad SDK's activate pop-up view with the app's icon
// (com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB): not available. The A view with an
// icon above it; the icon's address is kept as its description (nothing is fetched).
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.widget.ImageView;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public final ImageView image;

    public ActivatePopupStyleViewB(Activity activity) {
        super(activity);
        image = new ImageView(activity);
        addView(image, 0);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(String url) {
        image.setContentDescription(url);
    }
}
