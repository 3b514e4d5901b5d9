/*
 * Declares callbacks only: install start and success, a progress value, ad show and load by id,
 * listener binding, release and event reports.
 */
package ProviderHolder.internal.internal.internal.internal.receiver;

/**
 * 下载状态广播的回调: 安装开始/成功, 进度, 点击, 失败, 事件上报
 */
public interface CDKeyDialog {
    void onInstallStart();

    void onInstallSuccess();

    void updateProgress(int progress);

    void showAd(String id, String extra);

    void release();

    void sendEvent(String event, int value);

    void setListener(Object listener);

    void loadAd(String id);

    void sendInstallEvent(String event, int value);
}
