// Stand-in for the ad SDK's APK download manager (outside code): it downloads nothing, so every
// package has no download status (0).
package com.qq.e.comm.plugin.apkmanager;

public class ApkDownloadManager {
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();

    public static ApkDownloadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public int getStatus(String packageName) {
        return 0;
    }
}
