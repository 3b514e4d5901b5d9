// Stand-in for the game platform SDK's anti-addiction service (not rebuilt): it keeps the user it is
// given and the package it was started for.
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public class MiAntiSDK {
    public static UserInfo userInfo;
    public static String startedFor;

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void startAntiAddiction(String packageName) {
        startedFor = packageName;
    }
}
