// Stand-in for the ad SDK's allowed-network flags (com.miui.zeus.mimo.sdk.utils.network.AdNetType): not
// available. Each type is one bit of a placement's allowed-network mask.
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI(1), NETWORK_2G(2), NETWORK_3G(4), NETWORK_4G(8);

    private final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static boolean isWifiAllowed(int netTypes) {
        return (netTypes & NETWORK_WIFI.value) != 0;
    }

    public static boolean is2GAllowed(int netTypes) {
        return (netTypes & NETWORK_2G.value) != 0;
    }

    public static boolean is3GAllowed(int netTypes) {
        return (netTypes & NETWORK_3G.value) != 0;
    }

    public static boolean is4GAllowed(int netTypes) {
        return (netTypes & NETWORK_4G.value) != 0;
    }
}
