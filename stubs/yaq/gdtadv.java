// Stand-in for the ad SDK's native dispatcher (outside code; no native library runs on the JVM).
// Own classes call it by index to run a method body. The stand-in runs the bodies that the ad
// utility layer's jobs need, written from their callers:
//   230 / 231  CryptoUtils.decryptData / encryptData: a byte cipher of its own (XOR with a fixed key,
//              so either call undoes the other); it is not the SDK's cipher.
//   265        DeviceInfo.getDeviceId: the telephony device id (none without the phone permission).
//   289        ConfigManager.getInstance: the one ConfigManager.
// Every other index runs nothing and gives the type's empty value (nothing, false, 0, null).
package yaq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.ads.comm.plugin.util.ConfigManager;
import com.qq.e.comm.plugin.core.SdkContext;

public class gdtadv {
    private static final byte[] KEY = {0x5b, (byte) 0xc2, 0x17, 0x6e, (byte) 0x91, 0x3d, 0x48, (byte) 0xa4};

    public static void getVresult(int index, int isStatic, Object... args) {
    }

    public static boolean getZresult(int index, int isStatic, Object... args) {
        return false;
    }

    public static int getIresult(int index, int isStatic, Object... args) {
        return 0;
    }

    public static Object getobjresult(int index, int isStatic, Object... args) {
        switch (index) {
            case 230:
            case 231:
                return xor((byte[]) args[0]);
            case 265:
                return deviceId(SdkContext.getInstance().getContext());
            case 289:
                return ConfigManager.SingletonHolder.get();
            default:
                return null;
        }
    }

    private static byte[] xor(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String deviceId(Context context) {
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
