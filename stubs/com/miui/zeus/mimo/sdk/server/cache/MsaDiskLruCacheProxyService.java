// Stand-in for the ad SDK's proxy to the system ad service's disk cache
// (com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService): not available. This device has
// no such service, so saving (a) and restoring (b) an entry answer the failure code -1.
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public MsaDiskLruCacheProxyService(Context context) {
    }

    public int a(String key) {
        return -1;
    }

    public int b(String key) {
        return -1;
    }
}
