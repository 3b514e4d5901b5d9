/*
 * Runnable that asks ConfigManager2 to refresh its configuration.
 */
package com.xiaomi.onetrack.storage;

public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager2.refreshConfig();
    }
}
