/*
 * Orders strings naturally, with null before any non-null value and two nulls equal, e.g. null <
 * "a" < "b".
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * 设备标识排序，使列表与读取顺序无关
 */
public class DeviceIdComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
