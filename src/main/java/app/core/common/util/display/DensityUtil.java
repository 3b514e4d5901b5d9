/*
 * Converts dp to whole pixels by screen density, adding 0.5 before the cast to round. Example:
 * 10dp at density 2.625 is 26.25, plus 0.5 is 26.75, which gives 26.
 */
package app.core.common.util.display;

import android.content.Context;

/**
 * dp 换算为像素
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
