// Stand-in for the billing service's SDK (com.xiaomi.hy.dj): the result of a payment.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String response);

    void onError(int errorCode, String errorMsg);
}
