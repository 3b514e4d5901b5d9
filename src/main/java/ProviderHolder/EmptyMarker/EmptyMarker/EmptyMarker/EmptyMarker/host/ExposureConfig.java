/*
 * The check is inclusive: with start 1000 ms ago and ms = 1000, isDurationReached returns true.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.host;

/**
 * 曝光判定配置: 可见检测的总时长, 及某一时刻起是否已满足时长
 */
public class ExposureConfig {
    public static int durationMs = 1000;

    public static boolean isDurationReached(long start, long ms) {
        return System.currentTimeMillis() - start >= ms;
    }
}
