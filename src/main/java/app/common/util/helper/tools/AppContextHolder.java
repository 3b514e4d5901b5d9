package app.common.util.helper.tools;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.helper.base.BaseAdRequest;

public class AppContextHolder {
    public static String getAppKey(Context context) {
        String appKey = BaseAdRequest.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{29, -96, 125, 20, 72, 118, 3, -91, 56, 33, -118, -107}, 194));
        if (TextUtils.isEmpty(appKey)) {
            appKey = BaseAdRequest.getMetaData(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{77, 99, -75, 34, -90, 73, 23, 118}, 42)));
        }
        return appKey;
    }

    public static String getAppName(Context context) {
        String appName = BaseAdRequest.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{21, -91, 35, 53, 9, -103, 106, 89}, 218));
        if (TextUtils.isEmpty(appName)) {
            appName = BaseAdRequest.getMetaData(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{123, -69, 71, -114, 17, 49, -31, 57, 57, 59, -60, 16, 43, -4, 96, 73, -113, 101, 78, 66, -104, 99, 84, 53}, 216)));
        }
        if (TextUtils.isEmpty(appName)) {
            appName = Base64DecryptUtils.decrypt(new byte[]{-69, -24, 10, 51, -76, -13, 59, 116}, 198);
        }
        return appName;
    }

    public static String prefixedKey(String key) {
        return AdConstants.KEY_PREFIX + key;
    }

    public static String getDefaultKey(Context context) {
        String appKey = BaseAdRequest.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{4, 90, 75, 34, -37, 83, 70, -95, 47, -83, 15, -72}, 251));
        if (TextUtils.isEmpty(appKey)) {
            appKey = BaseAdRequest.getMetaData(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{67, -40, 56, 35, 34, -121, -114, -94, -113, 53, 118, -122, 16, -22}, 159)));
        }
        if (TextUtils.isEmpty(appKey)) {
            appKey = Base64DecryptUtils.decrypt(new byte[]{126, 77, 28, -92, 47, -82, 77, -125, 42, -96, -79, 55}, 88);
        }
        return appKey;
    }
}
