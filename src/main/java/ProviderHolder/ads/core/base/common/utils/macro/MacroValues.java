/*
 * Divides px by the screen density and rounds: 300 px at density 2.0 gives 150.
 */
package ProviderHolder.ads.core.base.common.utils.macro;

import android.content.Context;

/**
 * 点击监测宏的取值: 点击坐标等像素值换算为dp
 */
public class MacroValues {
    public static int resolve(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return density > 0 ? Math.round(px / density) : px;
    }
}
