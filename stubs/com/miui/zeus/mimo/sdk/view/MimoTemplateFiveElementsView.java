// Stand-in for the ad SDK's app facts row (developer, version, privacy, permissions) (com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView): not available. A plain LinearLayout that a template layout can hold.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
