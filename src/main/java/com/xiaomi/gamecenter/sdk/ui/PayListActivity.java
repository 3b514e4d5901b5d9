/*
 * The activity is driven by callbacks. onCreate shows the limit dialog or calls continuePay, and
 * the real-name listener leads to onRealNameVerified, which starts billing with the price and name
 * from the intent. The billing callbacks end in finishPay. The static helpers take the activity as
 * a parameter so listener classes can reach its private state.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.PayService;

/**
 * The pay list: runs one order through the pay-limit notice, the real-name check before pay and the
 * billing service, then hands the result to the order's listener (its call model) once the platform
 * has checked it, and closes.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_MODEL_KEY = "callModelKey";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PAY_TYPE = "payType";
    public static final String EXTRA_PAY_LIMIT = "payLimit";
    /** Pay type whose billing results are tracked by PayResultTrackCallbackB. */
    public static final int PAY_TYPE_ZFB = 2;

    /**
     * Key of the order's call model, read from the intent and later resolved with CallModel.get in
     * finishPay.
     */
    private String callModelKey;
    private boolean finishing;

    public static class PayListActivityCallback {
        public final PayListActivity payListActivity;

        public PayListActivityCallback(PayListActivity activity) {
            this.payListActivity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callModelKey = getIntent().getStringExtra(EXTRA_CALL_MODEL_KEY);
        // A limit of 0 or less, including a missing extra, means no limit: with limit 600 a price
        // of 1000 shows the notice, while a price of 500 goes straight to continuePay.
        int limit = getIntent().getIntExtra(EXTRA_PAY_LIMIT, 0);
        if (limit > 0 && getIntent().getIntExtra(EXTRA_PRICE, 0) > limit) {
            new PayLimitNoticeDialog(this, new PayLimitNoticeListener(new PayListActivityCallback(this),
                    Base64DecryptUtils.decrypt(new byte[]{}, 49))).show();
        } else {
            continuePay(this);
        }
    }

    public static String getCallModelKey(PayListActivity activity) {
        return activity.callModelKey;
    }

    public static void continuePay(PayListActivity activity) {
        MiCommplatform.getInstance().verify(activity, new PayRealNameVerifyListener(activity));
    }

    public static void onRealNameVerified(PayListActivity activity) {
        // Pay type 2 picks PayResultTrackCallbackB; any other type, including a missing extra read
        // as 0, picks PayResultTrackCallbackA.
        PayResultCallback callback = activity.getIntent().getIntExtra(EXTRA_PAY_TYPE, 0) == PAY_TYPE_ZFB
                ? new PayResultTrackCallbackB(activity) : new PayResultTrackCallbackA(activity);
        PayService.getInstance().pay(activity, activity.callModelKey, activity.getIntent().getIntExtra(EXTRA_PRICE, 0),
                activity.getIntent().getStringExtra(EXTRA_NAME), callback);
    }

    public static void notifyPaySuccess(PayListActivity activity, String response) {
        // Success is reported as code 0; the response text is not used, and neither is the error
        // message below.
        activity.finishPay(0);
    }

    public static void notifyPayError(PayListActivity activity, int code, String message) {
        activity.finishPay(code);
    }

    private void finishPay(int code) {
        // Any second result, success or error, stops here, so only one final verify runs per
        // activity.
        if (finishing) {
            return;
        }
        finishing = true;
        MiCommplatform.getInstance().verify(this, new PayVerifyFinishListener(this, CallModel.get(callModelKey), code));
    }
}
