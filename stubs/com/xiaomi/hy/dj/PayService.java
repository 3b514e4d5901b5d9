// Stand-in for the billing service (com.xiaomi.hy.dj). No store is reached: every payment and every
// order query answers unpaid.
package com.xiaomi.hy.dj;

import android.app.Activity;

public class PayService {
    public static final int ERROR_UNPAID = -1;

    private static PayService instance = new PayService();

    public static PayService getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderNo, int price, String name, PayResultCallback callback) {
        callback.onError(ERROR_UNPAID, "unpaid");
    }

    public void queryOrder(String orderNo, PayResultCallback callback) {
        callback.onError(ERROR_UNPAID, "unpaid");
    }
}
