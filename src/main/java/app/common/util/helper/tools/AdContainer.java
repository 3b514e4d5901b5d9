package app.common.util.helper.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.common.util.helper.base.BaseAdRequest;
import app.common.util.helper.support.DeviceInfo;

public final class AdContainer {

    public static DeviceInfo getScreenSize(Context context) {//获取屏幕宽高
        int screenWidth = 0;
        int screenHeight = 0;
        if (context instanceof Activity) {
            Rect outRect1 = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
            screenWidth = outRect1.width();
            screenHeight = outRect1.height();
        } else {
            WindowManager wm = null;//获得window manager
            wm = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{66, -83, -65, -19, -67, 75, 25, -78}, 101));
            if (wm != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();//获取screen metrics:
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }
        return new DeviceInfo(screenWidth, screenHeight);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{1, 30, 42, 16, 117, -80, 86, 79, -7, 82, -110, 25}, 159));
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{126, -80, 57, 15, -96, 30, 108, -66, 113, -91, 124, -22, 72, 110, -62, 86, -86, 3, 84, -82, 88, -61, 37, 64, -121, 24, -15, 45}, 121)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{-7, 51, 57, 47, 52}, 90));
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (telephonyManager.getDeviceId() != null) {
                            deviceId = telephonyManager.getDeviceId();
                        }
                    } else {
                        if (telephonyManager.getImei() != null) {
                            deviceId = telephonyManager.getImei();
                        } else {
                            deviceId = telephonyManager.getMeid();
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    public static String getImsi(Context context) {
        String imsi = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return imsi;
        }
        if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{-42, -79, -94, -98, -2, -120, -28, -2, 81, -98, 78, -71, -18, -7, -17, -58, -59, 18, 27, -76, 28, -34, 43, 66, -29, 82, -118, 48}, 202)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{125, 82, -81, -50, -45, 68, -115}, 45));
                String imsiStr = telephonyManager.getSubscriberId();
                if (imsiStr != null) {
                    imsi = imsiStr;
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }

        return imsi;
    }

    public static InetAddress getLocalAddress() {
        InetAddress ia = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    ia = enumIpAddr.nextElement();
                    if (!ia.isLoopbackAddress() && !ia.getHostAddress().contains(Base64DecryptUtils.decrypt(new byte[]{-52, -94, -98, 48, 21, 118, -53, -50, -92, -93, 3, -52}, 202))) {
                        break;
                    } else {
                        ia = null;
                    }
                }
                if (ia != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ia;
    }

    public static String getMacAddress() {
        String macAddress = Base64DecryptUtils.decrypt(new byte[]{-57, -110, -70, 57, -29, 98, -50, 88, -61, -105, -95, 8, 19, -31, 105, -21, 65, -72, -90, 37, -61, -94, -121, 56, -41, -114, -31, 24}, 232);
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(getLocalAddress());
            byte[] mac = networkInterface.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                String s = Integer.toHexString(mac[i] & 0xFF);
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = sb.toString().toUpperCase();
        } catch (Exception e) {

        }
        return macAddress;
    }


    public static String getAdState(Context context) {
        if (BaseAdRequest.isLargeScreen(context)) {
            return Base64DecryptUtils.decrypt(new byte[]{102, 78, 93, -68, -21, -111, -32, 71}, 223);
        }
        return Base64DecryptUtils.decrypt(new byte[]{-11, -30, 40, -104, -9, 26, 86, -111}, 2);
    }
}
