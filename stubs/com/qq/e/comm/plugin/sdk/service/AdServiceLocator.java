// Stand-in for the ad SDK's service locator (outside code): one service of each class per key,
// made on first use.
package com.qq.e.comm.plugin.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServiceLocator {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T get(String key, Class<T> type) {
        Object service = SERVICES.computeIfAbsent(key + "/" + type.getName(), k -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return type.cast(service);
    }
}
