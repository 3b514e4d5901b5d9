/*
 * Callback contract for ad download and install progress; the first four methods carry no
 * ActivityUtils reference, while the rest receive the instance that reported the event.
 */
package app.sdk.ad.core.common.install;

/***
 * 应用安装回调
 */
public interface CDKeyDialog {

    void onAdStart();
    void onAdProgress(int bytes);
    void onInstallStart();
    void onInstallSuccess();

    void onFailed(ActivityUtils view, String failMsg);
    void onFinish(ActivityUtils view);
    void onStep(ActivityUtils view, int step);
    void onCancel(ActivityUtils view);
    void onResult(ActivityUtils view, int code);
}
