// Stand-in for the app-info SDK (com.appinfo): no such SDK runs here; the debug flag is off (0).
package com.appinfo;

public class DeviceInfo {

    public static int getDebugFlag() {
        return 0;
    }
}
