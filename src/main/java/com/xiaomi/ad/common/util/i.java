/*
 * Passes the key directly to DeviceUtil.getSystemProperty and returns its result.
 */
package com.xiaomi.ad.common.util;

import com.xiaomi.onetrack.util.DeviceUtil;

/**
 * 读取系统属性，读取失败返回 null
 */
public class i {
    public static String a(String key) {
        return DeviceUtil.getSystemProperty(key);
    }
}
