/*
 * Implementers show an ActivateInfo and report open and cancel clicks, and attach and detach,
 * through the DismissListener passed to show.
 */
package ProviderHolder.sdk.sdk.sdk.sdk.activate.dialog;

import android.view.View;

import ProviderHolder.sdk.sdk.sdk.sdk.activate.ActivateInfo;

/**
 * 激活弹窗的显示与关闭
 */
public interface ActivatePopup {
    void show(ActivateInfo info, DismissListener listener);

    void dismiss();

    interface DismissListener {
        void onOpenClick(View view);

        void onCancelClick(View view);

        void onAttached();

        void onDetached();
    }
}
