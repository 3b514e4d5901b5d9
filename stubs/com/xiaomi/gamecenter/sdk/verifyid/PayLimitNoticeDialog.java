// Stand-in for the game platform SDK's pay-limit notice: a plain dialog that tells the player the
// payment is over the limit and lets them go on or cancel.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;

public class PayLimitNoticeDialog {

    public interface PayLimitNoticeCallback {
        void onCancel();

        void onConfirm();
    }

    private final AlertDialog dialog;

    public PayLimitNoticeDialog(Activity activity, final PayLimitNoticeCallback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("This payment is over the pay limit.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
