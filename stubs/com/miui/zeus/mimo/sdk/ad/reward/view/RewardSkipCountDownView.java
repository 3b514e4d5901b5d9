// Stand-in for the ad SDK's reward skip countdown (com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView): not available. A plain TextView that a template layout can hold.
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RewardSkipCountDownView extends TextView {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
