// Stand-in for the ad SDK's server-side count table (outside code): the stand-in holds no table, so
// every lookup gives the caller's default.
package com.qq.e.comm.plugin.count;

public class AdCountStore {
    private static final AdCountStore INSTANCE = new AdCountStore();

    public static AdCountStore getInstance() {
        return INSTANCE;
    }

    public int getCount(String position, String key, int defValue) {
        return defValue;
    }
}
