// Stand-in for the ad SDK's error codes (com.miui.zeus.mimo.sdk.utils.error.MimoAdError): not available.
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(-2001, "network error"),
    ERROR_3000(-3000, "resource download failed"),
    ERROR_3001(-3001, "no ad"),
    ERROR_3008(-3008, "ad expired");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
