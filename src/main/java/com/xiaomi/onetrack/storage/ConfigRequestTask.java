/*
 * Runnable that refetches a single config key through ConfigManager.fetchConfig.
 */
package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

/**
 * 服务端配置版本更新后重新请求该配置
 */
public class ConfigRequestTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String key;

    public ConfigRequestTask(ConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(key);
        ConfigManager.fetchConfig(keys);
        // Runs only after fetchConfig returns; if that call throws, the key stays in the flag
        // cache.
        ConfigManager.getFlagCache().remove(key);
    }
}
