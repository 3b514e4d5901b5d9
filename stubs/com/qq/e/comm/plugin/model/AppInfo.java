// Stand-in for the ad SDK's app info of an ad (outside code).
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AppInfo {
    public String packageName;
    public String appName;
    public String[] permissions;
    public String versionName;
    public String developer;
    public String actionType;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "AppInfo{" + packageName + ", " + appName + ", " + Arrays.toString(permissions) + ", "
                + versionName + ", " + developer + ", " + actionType + "}";
    }
}
