// Stand-in for the game platform SDK's device facts: no device ids here (empty), the network unknown.
package com.xiaomi.gamecenter.sdk;

public class DeviceInfo {
    public static String imeiMd5 = "";
    public static String imeiSha1 = "";
    public static String imeiSha2 = "";
    public static String ua = "";
    public static String oaid = "";
    public static String network = "";
}
