package adsdk.core.internal.base.common.template.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page a reward template shows when its video has ended.
 */
public class EndPageView extends FrameLayout {
    public EndPageView(Context context) {
        super(context);
    }

    public EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
