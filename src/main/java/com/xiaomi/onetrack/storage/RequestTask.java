/*
 * Runnable that calls ConfigManager.requestIfStale for one config key.
 */
package com.xiaomi.onetrack.storage;

public class RequestTask implements Runnable {
    public final String key;

    public RequestTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        ConfigManager.requestIfStale(key);
    }
}
