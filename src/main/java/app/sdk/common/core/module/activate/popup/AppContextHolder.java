/*
 * Contract for a popup shown from a ConfigManager and closed on demand, with a listener told of
 * showing, dismissal and button clicks.
 */
package app.sdk.common.core.module.activate.popup;

import android.view.View;

import app.sdk.common.core.module.activate.ConfigManager;

/**
 * 弹窗的显示与关闭
 */
public interface AppContextHolder {

    void show(ConfigManager ConfigManager, DismissListener SignUtils);

    void dismiss();

    /**
     * 显示/取消 回调
     */
    interface DismissListener {

        void onShown();

        void onDismissed();

        void onCancelClick(View view);

        void onOpenClick(View view);
    }
}
