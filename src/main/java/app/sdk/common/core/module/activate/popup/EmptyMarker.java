/*
 * Shows a dialog on the current activity that wraps an ActivatePopupStyleViewA, whose title is
 * built from the config and whose cancel and open buttons forward clicks to the listener. The
 * dialog is kept in the adView field, which dismiss() closes and clears. Two paths reach
 * dismiss(): a delayed runnable posted by show, and onCompleted when its flag is true. onCompleted
 * is delivered because the constructor registers this object with AdInfo2.initialized().
 */
package app.sdk.common.core.module.activate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import app.sdk.common.core.module.activate.ConfigManager;
import app.sdk.common.core.module.lifecycle.AdInfo2;
import app.sdk.common.core.module.lifecycle.CompletionListener;
import app.sdk.common.core.module.util.ActivityUtils;
import app.sdk.common.core.module.util.ResourceIds;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.AppContext;

public class EmptyMarker implements AppContextHolder, CompletionListener {

    /**
     * 弹窗
     */
    public Dialog adView;

    public EmptyMarker() {
        // Each instance receives onCompleted callbacks from here on, and nothing in this class
        // unregisters it.
        AdInfo2.initialized().register(this);
    }

    @Override
    public void onCompleted(boolean boot) {
        if (boot) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismiss() may be called more than once, as the timer and onCompleted can both do. The
        // field is cleared only when a showing dialog was closed, so a dialog that is not showing
        // stays referenced.
        if (adView != null && adView.isShowing()) {
            adView.dismiss();
            adView = null;
        }
    }

    /**
     * 调整 window
     */
    public final void adjustWindow(Dialog adView) {
        Window window = adView.getWindow();
        // The dialog is left unchanged when it has no window or no attributes.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // 屏幕宽度减去左右各 12dp
        layoutParams.width = sdk.ads.core.base.common.utils.device.EmptyMarker.getScreenWidth(AppContext.getContext()) - sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(AppContext.getContext(), 12.0F) * 2;
        // Height follows the content, while the width set above is fixed from the screen width.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show(ConfigManager ConfigManager, final DismissListener SignUtils) {
        // With a null config nothing is shown and the listener is never called.
        if (ConfigManager == null) {
            return;
        }
        Activity activity = AppLifecycle.getCurrentActivity();
        // Without a usable current activity nothing is shown, since the Dialog is built on that
        // activity.
        if (activity == null || ActivityUtils.isInvalid(activity)) {
            return;
        }
        ActivatePopupStyleViewA adView = ActivatePopupStyleViewA.a(activity);
        adView.setTitle(buildTitle(ConfigManager));
        adView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, so every callback checks it first.
                if (SignUtils != null) {
                    SignUtils.onCancelClick(v);
                }
            }
        });
        adView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SignUtils != null) {
                    SignUtils.onOpenClick(v);
                }
            }
        });
        // This timer is posted before the dialog exists. It calls dismiss(), which acts on
        // whichever dialog the field holds when it fires, after the config's dismiss delay.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, ConfigManager.getDismissDelay());
        // The dialog theme is looked up through ResourceIds from a style name produced by
        // Base64DecryptUtils.
        this.adView = new Dialog(activity, ResourceIds.getStyle(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
        this.adView.setContentView(adView);
        this.adView.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (SignUtils != null) {
                    SignUtils.onShown();
                }
            }
        });
        // onDismissed fires for any dismissal of this dialog, including the timer and onCompleted
        // paths.
        this.adView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (SignUtils != null) {
                    SignUtils.onDismissed();
                }
            }
        });
        // Window attributes are set after the content view is attached and before show().
        adjustWindow(this.adView);
        // Neither an outside touch nor the back key closes the popup, so it closes only through a
        // dismiss call, such as the timer's.
        this.adView.setCanceledOnTouchOutside(false);
        this.adView.setCancelable(false);
        this.adView.show();
    }

    /**
     * 生成提示信息
     *
     * @return 提示信息
     */
    public final String buildTitle(ConfigManager ConfigManager) {
        // The title is the config title, or nothing if it is null or empty, placed between two
        // fixed pieces on each side. Those pieces come from HexDecryptUtils and
        // Base64DecryptUtils. show has already rejected a null config.
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 88)).append(Base64DecryptUtils.decrypt(new byte[]{}, 243)).append(TextUtils.isEmpty(ConfigManager.getTitle()) ? "" : ConfigManager.getTitle()).append(HexDecryptUtils.decrypt(new byte[]{}, 96)).append(Base64DecryptUtils.decrypt(new byte[]{}, 1)).toString();
    }
}
