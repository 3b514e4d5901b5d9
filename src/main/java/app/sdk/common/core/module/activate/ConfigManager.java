/*
 * Read-only contract through which the activation popup gets both its settings.
 */
package app.sdk.common.core.module.activate;

/**
 * 激活弹窗的配置: 标题中的应用名, 自动关闭的延时
 */
public interface ConfigManager {
    String getTitle();

    long getDismissDelay();
}
