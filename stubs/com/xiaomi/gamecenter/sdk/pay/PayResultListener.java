// Stand-in for the pay SDK: the caller's listener of one payment's result.
package com.xiaomi.gamecenter.sdk.pay;

public interface PayResultListener {
    void onResult(int code, String message);
}
