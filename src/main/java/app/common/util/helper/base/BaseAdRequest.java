/*
 * Independent static helpers for screen size class, immersive full-screen flags, resource lookup
 * by name, rounded division, manifest meta-data and a label for the active network.
 * getNetworkResourceId builds on getResourceId; the others share no state. Lookup failures are
 * printed and turned into 0 or an empty string rather than thrown.
 */
package app.common.util.helper.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

/**
 * 基础辅助类
 */
public final class BaseAdRequest {

    public static boolean  isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the size bits, so both LARGE and the higher XLARGE constant pass the
        // >= test.
        int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static void setImmersiveMode(Activity activity) {
        // These system UI flags need API 19, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    /**
     * Returns 0 for a null context, a failed package lookup, or a name getIdentifier cannot find.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        }
        return 0;
    }


    public static double  divide(double d1, double d2, int len) {
        // Going through Double.toString gives BigDecimal the short decimal form, so 0.1 stays
        // exactly 0.1. For example, divide(2, 3, 2) rounds 0.666… half-up to 0.67. A d2 of 0
        // throws ArithmeticException to the caller.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, len, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle throws inside the try and yields the empty string; string
            // concatenation turns any stored value into text, for example an integer 5 becomes
            // "5".
            if (applicationInfo.metaData.get(key) != null) {
                value += applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getNetworkType(Context context) {

        if (context != null) {
            // The service name is a decrypted string, and the cast assumes it yields a
            // ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 7));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only a network that is connected or connecting gets a label; anything else falls
            // through to the empty string.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // A lowercase type name matching the decrypted string returns a fixed label
                // without looking at the subtype.
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 38);
                }
                String defaultType = Base64DecryptUtils.decrypt(new byte[]{}, 49);
                int subtype = activeNetworkInfo.getSubtype();
                // Mobile subtypes are mapped one by one; unlisted ones, including the unknown
                // subtype 0, return defaultType.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return HexDecryptUtils.decrypt(new byte[]{}, 187);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 216);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return HexDecryptUtils.decrypt(new byte[]{}, 126);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 142);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return HexDecryptUtils.decrypt(new byte[]{}, 190);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 42);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 177);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return HexDecryptUtils.decrypt(new byte[]{}, 31);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 85);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return HexDecryptUtils.decrypt(new byte[]{}, 40);

                    default:
                        return defaultType;

                }
            }
        }
        return "";
    }


    public static int getNetworkResourceId(Context context) {
        int result = 0;
        if (context != null) {
            // Both the resource name and its type are decrypted strings; the result is 0 if no
            // such resource exists.
            result = getResourceId(context, Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        }
        return result;
    }


    }
