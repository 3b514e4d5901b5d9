/*
 * Classifies the device's current connection and reads network identifiers. networkType yields a
 * raw code: -1 for an unmetered or Wi-Fi link, 0 for none, and otherwise the telephony network
 * type. toNetState folds that code into a NetState, and getNetState chains the two, so isWifi,
 * checkNet, getNetworkName and isNetAllowed each query afresh. Separately, getIpAddress picks a
 * local IPv4 address that getBase64Ip encodes, and getImsiPrefix reads the start of the subscriber
 * ID.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class EmptyMarker {

    public static int networkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 14));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                // On API 16 and later any unmetered connection counts as Wi-Fi, whatever its type,
                // and a metered Wi-Fi link falls through to the telephony type. Older releases
                // check the connection type instead.
                boolean isWifi = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (!cm.isActiveNetworkMetered()) {
                        isWifi = true;
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
                if (isWifi) {
                    return -1;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 55));
                return telephonyManager.getNetworkType();
            }
        } catch (Exception ignore) {
            // Ignore
        }
        // 0 covers both no active network and any failure, such as a missing service or a denied
        // permission, so callers cannot tell them apart.
        return 0;
    }

    public static String getNetworkName(Context context) {
        NetState state = getNetState(context);
        return state.name();
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns null
     * when there is none or the lookup throws.
     */
    public static String getIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
            // Ignore
        }
        return null;
    }

    public static NetState getNetState(Context context) {
        int type = networkType(context);
        NetState netState = toNetState(type);
        return netState;
    }

    /**
     * Returns the first five characters of the subscriber ID, which under the IMSI format are the
     * three-digit country code and two digits of the network code. It returns null if the ID is
     * shorter, unavailable or denied.
     */
    public static String getImsiPrefix(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 222));
            String imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                return imsi.substring(0, 5);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static boolean isWifi(Context context) {
        NetState netState = getNetState(context);
        return NetState.WIFI.equals(netState);
    }

    public static boolean checkNet(Context context) {
        NetState netState = getNetState(context);
        return netState != NetState.NONE;
    }

    /**
     * States outside the four checked fall through to false. For example, an LTE link maps to
     * MN4G, so the answer comes from AdNetType.is4GAllowed(netTypes).
     */
    public static boolean isNetAllowed(Context context, int netTypes) {
        NetState netState = getNetState(context);
        if (netState == NetState.NONE) {
            return false;
        }
        if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(netTypes);
        }
        if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(netTypes);
        }
        if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(netTypes);
        }
        if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(netTypes);
        }
        return false;
    }

    /**
     * IWLAN (18) and NR (20) are grouped under MN4G. Any code not listed, including codes from
     * newer releases, maps to NONE.
     */
    public static NetState toNetState(int type) {
        NetState state;
        switch (type) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // IDEN
            case 16: // GSM
                state = NetState.MN2G;
                break;
            case 3: // UMTS
            case 5: // EVDO_0
            case 6: // EVDO_A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // EVDO_B
            case 14: // EHRPD
            case 15: // HSPA+
            case 17: // TD_SCDMA
                state = NetState.MN3G;
                break;
            case 13: // LTE
            case 18: // IWLAN
            case 19: // LTE_CA
            case 20: // NR
                state = NetState.MN4G;
                break;
            case -1: // WIFI
                state = NetState.WIFI;
                break;
            case 0: // DISCONNECT
            default:
                state = NetState.NONE;
                break;
        }
        return state;
    }

    public static String getBase64Ip() {
        String ip = getIpAddress();
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String b64Ip = "";
        try {
            b64Ip = Base64.encodeToString(ip.getBytes(), Base64.NO_WRAP);
        } catch (Exception ignore) {
            // Ignore
        }
        return b64Ip;
    }

}
