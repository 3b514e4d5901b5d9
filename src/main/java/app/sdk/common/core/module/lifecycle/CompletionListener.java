/*
 * Called by AdInfo2 with true each time any activity is destroyed.
 */
package app.sdk.common.core.module.lifecycle;

/**
 * 页面结束的通知
 */
public interface CompletionListener {
    void onCompleted(boolean finished);
}
