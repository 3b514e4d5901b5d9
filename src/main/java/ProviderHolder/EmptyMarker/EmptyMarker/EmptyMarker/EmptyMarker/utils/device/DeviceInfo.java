package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceInfo {

    /**
     * Network state: -1 unknown, 0 offline, else 1 + the connected network's type.
     */
    public static int getState(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // The type is shifted by one so that type 0 stays apart from offline: TYPE_MOBILE (0)
            // gives 1 and TYPE_WIFI (1) gives 2.
            return info.getType() + 1;
        } catch (Exception e) {
            // Any failure, such as a null context or manager, gives -1.
            return -1;
        }
    }
}
