/*
 * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
 */
package ProviderHolder.app.sdk.ad.core.util;

/**
 * 安装归因: 下载开始后多长时间内的安装算作广告带来的安装
 */
public class AppConst {
    public static final long AD_VIEW_DELAY = 30 * 60 * 1000L;
}
