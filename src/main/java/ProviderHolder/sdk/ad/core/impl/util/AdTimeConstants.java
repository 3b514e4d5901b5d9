/*
 * DEFAULT_INSTALL_CACHE_TIME = 30 × 60 × TIME_UNIT = 1,800,000 ms, which is thirty minutes.
 */
package ProviderHolder.sdk.ad.core.impl.util;

/**
 * 激活弹窗配置的时间单位(秒)与安装缓存的默认时长
 */
public class AdTimeConstants {
    public static final long TIME_UNIT = 1000L;
    public static final long DEFAULT_INSTALL_CACHE_TIME = 30 * 60 * TIME_UNIT;
}
