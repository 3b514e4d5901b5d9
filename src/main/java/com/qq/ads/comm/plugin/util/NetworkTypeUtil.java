/*
 * Reads a network-type code from SDK config once, defaulting to 1, and caches it. isFastNetwork
 * accepts codes 2 and 3, and isLegacyNetwork accepts codes 1 and 2.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class NetworkTypeUtil {

    public static volatile Integer networkType = null;

    public static int getNetworkType() {
        // This lazy initialisation takes no lock, so concurrent first calls may each read the
        // config; volatile makes the stored value visible to other threads.
        if (networkType == null) {
            networkType = Integer.valueOf(
                SdkContext.getInstance().getConfig().getInt(
                HexDecryptUtils.decrypt(new byte[]{}, 210), 1));
        }
        return networkType.intValue();
    }

    public static boolean isFastNetwork() {
        int type = getNetworkType();
        return type == 2 || type == 3;
    }

    public static boolean isLegacyNetwork() {
        int type = getNetworkType();
        return type == 2 || type == 1;
    }
}
