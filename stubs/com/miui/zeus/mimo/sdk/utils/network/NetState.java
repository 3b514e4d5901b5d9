// Stand-in for the ad SDK's network states (com.miui.zeus.mimo.sdk.utils.network.NetState): not available.
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    NONE, WIFI, MN2G, MN3G, MN4G
}
