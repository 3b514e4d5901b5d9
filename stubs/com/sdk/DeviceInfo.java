// Stand-in for the SDK's app facts (com.sdk): no such SDK runs here, so it names no app, unit or version.
package com.sdk;

public class DeviceInfo {

    public static String getAppId() { return ""; }

    public static String getUnitId() { return ""; }

    public static String getVersion() { return ""; }
}
