// Stand-in for the ad SDK's app score view (com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView): not available. A plain LinearLayout that a template layout can hold.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateScoreView extends LinearLayout {
    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
