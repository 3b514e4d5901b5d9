// Stand-in for the ad SDK's animated hand guide button (com.miui.zeus.mimo.sdk.view.HandGuideBtn): not available. A plain TextView that a template layout can hold.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandGuideBtn extends TextView {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
