// Stand-in: the ad SDK's install check as some files import it (outside code); the same check as
// com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker.
package com.qq.e.comm.plugin.apkmanager.check;

public class ApkInstallChecker extends com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker {
}
