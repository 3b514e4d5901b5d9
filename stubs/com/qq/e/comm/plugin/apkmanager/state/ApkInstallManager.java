// Stand-in for the ad SDK's install state (outside code): 1 when the package is installed, else 0.
package com.qq.e.comm.plugin.apkmanager.state;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;

public class ApkInstallManager {
    private static final ApkInstallManager INSTANCE = new ApkInstallManager();

    public static ApkInstallManager getInstance() {
        return INSTANCE;
    }

    public int getInstallState(Context context, String packageName) {
        return ApkInstallChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
