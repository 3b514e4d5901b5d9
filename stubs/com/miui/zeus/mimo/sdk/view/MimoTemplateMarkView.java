// Stand-in for the ad SDK's ad mark (com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView): not available. A plain TextView that a template layout can hold.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MimoTemplateMarkView extends TextView {
    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
