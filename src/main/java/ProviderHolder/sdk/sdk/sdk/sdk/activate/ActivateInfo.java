package ProviderHolder.sdk.sdk.sdk.sdk.activate;

/**
 * 激活弹窗的内容: 应用图标地址, 应用名, 弹窗样式
 */
public interface ActivateInfo {
    String getImage();

    String getText();

    String getStyle();
}
