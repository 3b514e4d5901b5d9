// Stand-in for the ad SDK's reward video screen (com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity): not
// available. A plain activity with an empty view; the ad id comes as an extra.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RewardVideoAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
