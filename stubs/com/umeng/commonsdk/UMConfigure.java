// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk): each call is kept by MobclickAgent.record,
// nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String ch) {
        MobclickAgent.record("preInit " + key + " " + ch);
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        MobclickAgent.record("init " + key + " " + ch + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        MobclickAgent.record("setProcessEvent " + enabled);
    }

    /** The Umeng device id: none, as no Umeng service runs here. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
