/*
 * Gets the OAID by asking DeviceUtil to read it from a content provider through the given context.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceUtil;

/**
 * 通过 ContentProvider 读取 OAID
 */
public class ProviderOaidHelper {
    public String getOaid(Context context) {
        return DeviceUtil.getOaidFromProvider(context);
    }
}
