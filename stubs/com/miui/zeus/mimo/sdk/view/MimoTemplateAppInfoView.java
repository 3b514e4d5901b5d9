// Stand-in for the ad SDK's app info view (com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView): not available. A plain LinearLayout that a template layout can hold.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateAppInfoView extends LinearLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
