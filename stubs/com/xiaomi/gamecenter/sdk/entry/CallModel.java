// Stand-in for the pay SDK's call models: the result listener of each payment still running, by key.
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayResultListener;

import java.util.HashMap;
import java.util.Map;

public class CallModel {
    private static final Map<String, PayResultListener> CALLS = new HashMap<>();

    public static synchronized void add(String key, PayResultListener listener) {
        CALLS.put(key, listener);
    }

    public static synchronized PayResultListener get(String key) {
        return CALLS.get(key);
    }

    public static synchronized void remove(String key) {
        CALLS.remove(key);
    }
}
