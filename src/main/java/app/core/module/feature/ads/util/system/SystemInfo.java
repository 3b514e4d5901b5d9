package app.core.module.feature.ads.util.system;

import android.content.Context;
import android.os.Build;

public final class SystemInfo {

    /**
     * The device and its system: maker, model, Android release and API level.
     */
    public static String getInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT;
    }
}
