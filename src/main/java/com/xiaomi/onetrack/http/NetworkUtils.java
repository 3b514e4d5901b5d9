/*
 * Reports network state for the SDK from the ConnectivityManager's active network.
 * isNetworkConnected gives a yes/no answer using the shared AppContext context. getNetType takes a
 * caller-supplied context and maps the active network's type and subtype onto OneTrack.NetType
 * buckets. Both methods catch any exception and answer false or UNKNOWN instead of throwing.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * Names for the newer radio subtype codes. The switch in getNetType matches the same numbers
     * as literals: 16 falls in 2G, 17 in 3G, 18 and 19 in 4G, and 20 in 5G.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    /**
     * A network that is still connecting counts as connected here, unlike getNetType, which
     * requires isConnected. Returns false when there is no context or no active network, or when
     * the lookup throws, for example because the system service comes back null.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    return ni.isConnectedOrConnecting();
                }
                return false;
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 63));
                return false;
            }
        }
        return false;
    }

    /**
     * A null context or a null ConnectivityManager makes the lookup throw. That lands in the catch
     * and yields UNKNOWN rather than NOT_CONNECTED.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                // Type 1 is ConnectivityManager.TYPE_WIFI, 0 is TYPE_MOBILE and 9 is
                // TYPE_ETHERNET. Any other connected type, such as Bluetooth or VPN, falls through
                // to UNKNOWN.
                if (ni.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                }
                if (ni.getType() == 0) {
                    // subtype values follow TelephonyManager.NETWORK_TYPE_*
                    switch (ni.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return OneTrack.NetType.MOBILE_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        // Subtypes with no case above, including 0 for an unknown radio, are
                        // reported as UNKNOWN even though the network is connected.
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }
                if (ni.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
                return OneTrack.NetType.UNKNOWN;
            }
            return OneTrack.NetType.NOT_CONNECTED;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 55), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}
