// Stand-in for the game platform SDK's app settings. The game gives the platform no app id in this
// tree, so it is empty.
package com.xiaomi.gamecenter.sdk;

public class MiAppInfo {
    private String appId = "";

    public String getAppId() {
        return appId;
    }
}
