// Stand-in for the app shell's device facts (com.shell): no shell SDK runs here; no config file is named,
// and a property is read from the system properties (its default when unset).
package com.shell;

public class DeviceInfo {

    public static String getConfigName() {
        return "";
    }

    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
