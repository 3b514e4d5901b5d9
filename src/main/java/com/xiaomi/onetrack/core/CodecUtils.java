/*
 * Base64 helpers without line wrapping, plus the two key sources: a local key taken from the
 * device id, and a server-issued key given in Base64.
 */
package com.xiaomi.onetrack.core;

import android.util.Base64;

import com.xiaomi.onetrack.util.AppUtil;

import java.util.Arrays;

/**
 * Base64 编解码及本地加密密钥
 */
public class CodecUtils {
    private static final int KEY_LENGTH = 16;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * 本地数据（事件库、诊断日志）的密钥，取自本机随机生成的设备标识
     */
    public static byte[] getKeyBytes() {
        // copyOf pads with zero bytes or truncates to 16: a 10-byte id gets six zero bytes, and a
        // 36-byte id keeps its first 16. getBytes uses the platform default charset.
        return Arrays.copyOf(AppUtil.getDeviceId().getBytes(), KEY_LENGTH);
    }

    /**
     * 服务端下发的 tenant 密钥（Base64）转为上报加密的密钥
     */
    public static byte[] toKey(String key) {
        return decode(key);
    }
}
