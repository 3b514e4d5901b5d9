/*
 * One callback whose flag says whether the page finished.
 */
package ProviderHolder.sdk.sdk.sdk.sdk.core;

/**
 * 页面结束的通知
 */
public interface AppContextHolder {
    void onResult(boolean finished);
}
