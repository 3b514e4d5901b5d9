package app.flow.flow.util;

import android.app.Activity;

public class CDKeyDialog {
    /**
     * 获取屏幕的高度
     * @param context
     * @return  int 屏幕高度
     */
    public static int getScreenHeight(Activity context) {
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 获取屏幕的宽度
     * @param context
     * @return  int 屏幕宽度
     */
    public static int getScreenWidth(Activity context) {
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }


}
