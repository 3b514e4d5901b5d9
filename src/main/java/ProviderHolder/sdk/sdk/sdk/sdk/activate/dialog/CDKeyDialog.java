/*
 * Shows an activation popup on the current foreground activity and closes it when a positive
 * result arrives. show builds a styled view from an ActivateInfo, passes its button clicks and
 * attach/detach events to the caller's DismissListener, and wraps the view in a PopupHolder kept
 * in adView. dismiss, and onResult with true, close that holder and clear the field.
 */
package ProviderHolder.sdk.sdk.sdk.sdk.activate.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ProviderHolder.sdk.sdk.sdk.sdk.activate.ActivateInfo;
import ProviderHolder.sdk.sdk.sdk.sdk.core.AppContextHolder;
import ProviderHolder.sdk.sdk.sdk.sdk.core.DELogger;
import app.sdk.common.core.module.util.ActivityUtils;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import ProviderHolder.sdk.sdk.sdk.sdk.window.PopupHolder;

public class CDKeyDialog implements ActivatePopup, AppContextHolder {

    /**
     * Holds the popup from the latest show; null before any show and after dismiss, so a second
     * dismiss does nothing.
     */
    public PopupHolder adView;

    public CDKeyDialog() {
        DELogger.getInstance().attachTo(this);
    }

    @Override
    public void onResult(boolean result) {
        // A false result leaves the popup open.
        if(result){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (adView != null) {
            adView.close();
            // Clearing the reference turns later dismiss calls into no-ops.
            adView = null;
        }
    }

    @Override
    public void show(ActivateInfo dialog, ActivatePopup.DismissListener listener) {
        Activity activity = AppLifecycle.getCurrentActivity();
        // Only show on an activity that is still usable
        if (activity == null || ActivityUtils.isInvalid(activity)) {
            // Returning here leaves adView unchanged, so nothing is displayed and the listener
            // gets no callbacks.
            return;
        }

        ActivatePopupStyleViewB view = ActivatePopupStyleViewB.a(activity);
        view.setImage(dialog.getImage());
        view.setTitle(buildTitle(dialog));
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the buttons and attach events do nothing beyond the view's
                // own behaviour.
                if (null != listener) {
                    listener.onOpenClick(v);
                }

            }
        });
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCancelClick(v);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (null != listener) {
                    listener.onAttached();
                }
            }


            @Override
            public void onViewDetachedFromWindow(View v) {
                if (null != listener) {
                    listener.onDetached();
                }
            }
        });

        // The style from ActivateInfo goes to PopupHolder, and the holder is kept so dismiss can
        // close it.
        adView = PopupHolder.create(view, dialog.getStyle());
        adView.display();
    }

    public final String buildTitle(ActivateInfo info) {
        // Joins decoded fixed fragments around the info text; a null or empty text adds "" rather
        // than the word null.
        return HexDecryptUtils.decrypt(new byte[]   {}, 38) + HexDecryptUtils.decrypt(new byte[]   {}, 121) + (TextUtils.isEmpty(info.getText()) ? "" : info.getText()) + HexDecryptUtils.decrypt(new byte[]   {}, 45) + Base64DecryptUtils.decrypt(new byte[]   {}, 205);
    }

}
