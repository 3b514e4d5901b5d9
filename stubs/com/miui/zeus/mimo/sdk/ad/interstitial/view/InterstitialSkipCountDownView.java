// Stand-in for the ad SDK's interstitial skip countdown (com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView): not available. A plain TextView that a template layout can hold.
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InterstitialSkipCountDownView extends TextView {
    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
